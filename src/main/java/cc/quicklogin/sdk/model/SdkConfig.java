package cc.quicklogin.sdk.model;

/**
 * One carrier's request config as ResponseParser.parseSdkConfig stores it (under the shifted names
 * it uses: appId in appKey, appKey in authUrl, publicKey in appId, privateKey in deviceInfo...).
 * The getters take the carrier index the callers pass (0 CM, 1 CT, 2 CU, 3 CU precheck, or the CT
 * business type); the tree ships no plain built-in defaults, so an unset field reads as "".
 */
public class SdkConfig {
    private String appKey;
    private String authUrl;
    private String operatorType;
    private String sdkVersion;
    private String apiVersion;
    private String responseType;
    private String scripId;
    private String deviceInfo;
    private String appId;

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    public String getAppKey(int index) {
        return orEmpty(appKey);
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAuthUrl(int index) {
        return orEmpty(authUrl);
    }

    public void setAuthUrl(String authUrl) {
        this.authUrl = authUrl;
    }

    public String getOperatorType(int index) {
        return orEmpty(operatorType);
    }

    public void setOperatorType(String operatorType) {
        this.operatorType = operatorType;
    }

    public String getSdkVersion(int index) {
        return orEmpty(sdkVersion);
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getApiVersion(int index) {
        return orEmpty(apiVersion);
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public String getResponseType(int index) {
        return orEmpty(responseType);
    }

    public void setResponseType(String responseType) {
        this.responseType = responseType;
    }

    public String getScripId(int index) {
        return orEmpty(scripId);
    }

    public void setScripId(String scripId) {
        this.scripId = scripId;
    }

    public String getDeviceInfo(int index) {
        return orEmpty(deviceInfo);
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getAppId(int index) {
        return orEmpty(appId);
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
