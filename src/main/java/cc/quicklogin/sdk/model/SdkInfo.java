package cc.quicklogin.sdk.model;

/**
 * One carrier app registration as ResponseParser.parseAppInfo reads it: appId, appKey, and the
 * package name (pname), signature md5 (pmd5), app name (aname) and version (aversion) it was
 * registered with, kept under token, secret, sign and scope.
 */
public class SdkInfo {
    private String appId;
    private String appKey;
    private String token;
    private String secret;
    private String sign;
    private String scope;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }
}
