// Stand-in for the security SDK's token holder (not served).
package com.alipay.apmobilesecuritysdk.e;

public class TokenBundle {
    private final String weldedex;
    private final String weldedexToken;
    private final String umidToken;

    public TokenBundle(String weldedex, String weldedexToken, String umidToken) {
        this.weldedex = weldedex;
        this.weldedexToken = weldedexToken;
        this.umidToken = umidToken;
    }

    public String getWeldedex() {
        return weldedex;
    }

    public String getWeldedexToken() {
        return weldedexToken;
    }

    public String getUmidToken() {
        return umidToken;
    }
}
