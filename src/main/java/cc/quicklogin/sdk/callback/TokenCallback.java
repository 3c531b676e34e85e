package cc.quicklogin.sdk.callback;

import app.device.error.ErrorCodeException;

/**
 * Receives the outcome of a token request. CrashHandler also reports uncaught exceptions through
 * onError.
 */
public interface TokenCallback {
    /**
     * 成功回调
     *
     * @param result 取号结果
     */
    void onSuccess(TokenResult result);

    /**
     * 失败回调
     *
     * @param e 错误信息
     */
    void onError(ErrorCodeException e);

}
