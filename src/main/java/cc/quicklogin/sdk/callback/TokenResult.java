/*
 * Mutable holder for the result of a token request. It is filled through setters and handed to
 * TokenCallback.onSuccess, and callers read it back through the getters.
 */
package cc.quicklogin.sdk.callback;

public class TokenResult {
    private int code;
    private String msg;
    private String token;
    private int operatorType;
    private int platform;
    /**
     * Starts as an empty string rather than null, so getMobile returns "" until setMobile is
     * called; the other String fields stay null until set and print as null in toString.
     */
    private String mobile = "";
    private String traceId;
    private String authCode;
    /**
     * expiredTime is an int while timestamp below is a long; the class does no conversion or range
     * check between them.
     */
    private int expiredTime;
    private long timestamp;
    private String operatorAppId;
    private String auth;
    private int abilityType;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getOperatorType() {
        return operatorType;
    }

    public void setOperatorType(int operatorType) {
        this.operatorType = operatorType;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public int getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(int expiredTime) {
        this.expiredTime = expiredTime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getOperatorAppId() {
        return operatorAppId;
    }

    public void setOperatorAppId(String operatorAppId) {
        this.operatorAppId = operatorAppId;
    }

    /**
     * platform can be written here, but this class has no getter for it, so its value is visible
     * only through toString.
     */
    public void setPlatform(int platform) {
        this.platform = platform;
    }

    @Override
    public String toString() {
        // Lists all thirteen fields on one line, with String values in single quotes and numbers
        // bare; auth and abilityType have no accessors in this class and keep their defaults, null
        // and 0, in this output.
        return "TokenResult{" +
            "code=" + code +
            ", msg='" + msg + '\'' +
            ", token='" + token + '\'' +
            ", operatorType=" + operatorType +
            ", auth='" + auth + '\'' +
            ", platform=" + platform +
            ", mobile='" + mobile + '\'' +
            ", traceId='" + traceId + '\'' +
            ", abilityType=" + abilityType +
            ", authCode='" + authCode + '\'' +
            ", expiredTime=" + expiredTime +
            ", operatorAppId='" + operatorAppId + '\'' +
            ", timestamp=" + timestamp +
            '}';
    }
}
