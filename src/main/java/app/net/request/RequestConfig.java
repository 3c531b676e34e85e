package app.net.request;

import app.net.error.AppException;

/**
 * 关于请求的配置
 */
public interface RequestConfig {


    /**
     * 请求结束
     *
     * @param exception 网络异常
     */
    void onResponse(AppException exception);

    /**
     * Reports failure as a plain message, unlike onResponse, which takes an AppException.
     */
    void onError(String msg);
}
