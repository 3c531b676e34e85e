package app.net.request;

import app.device.error.ErrorCodeException;

/**
 * 关于请求的配置
 */
public interface RequestConfig {


    /**
     * 请求结束
     *
     * @param exception 网络异常
     */
    void onResponse(ErrorCodeException exception);

    /**
     * Reports failure as a plain message, unlike onResponse, which takes an ErrorCodeException.
     */
    void onError(String msg);
}
