// Stand-in for com.amap.api.maps.AMapException (com.amap.api:3dmap; 8.0.0 lacks the members/types this code calls): plain, no rendering.
package com.amap.api.maps;

public class AMapException extends Exception {
    public static final String ERROR_ILLEGAL_VALUE = "无效的参数 - IllegalArgumentException";
    public static final String ERROR_CONNECTION = "http连接失败 - ConnectionException";
    public static final String ERROR_UNKNOWN = "未知的错误";

    private final String errorMessage;

    public AMapException(String message) {
        super(message);
        this.errorMessage = message;
    }

    public AMapException() {
        this(ERROR_UNKNOWN);
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
