// Stand-in for the security SDK's full token holder (not served).
package com.alipay.apmobilesecuritysdk.e;

public class FullTokenBundle extends TokenBundle {
    private final String deviceKey;
    private final String deviceId;

    public FullTokenBundle(String weldedex, String weldedexToken, String umidToken, String deviceKey, String deviceId) {
        super(weldedex, weldedexToken, umidToken);
        this.deviceKey = deviceKey;
        this.deviceId = deviceId;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
