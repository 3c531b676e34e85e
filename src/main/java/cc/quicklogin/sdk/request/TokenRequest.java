/*
 * Posts the scrip parameters to the token endpoint and turns the JSON reply into either a token or
 * a PREFETCH_FAILED error for the callback. A reply without success, a parse exception and a
 * transport error all reach notifyFailure, so the request is marked retryable on each failure.
 */
package cc.quicklogin.sdk.request;

import app.device.error.ErrorCodeException;
import app.device.error.ErrorCodes;
import app.device.util.WebdidLogger;
import app.net.request.HttpResponse;
import app.net.request.RequestConfig;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Trades the China Mobile phone scrip PhoneScripRequest got ({scrip, sourceid, phone_id, msgid})
 * for a login token. Like the SDK's other requests it hands the result to onError(String) (here
 * the bare token) and a failure to onResponse(ErrorCodeException).
 */
public class TokenRequest extends CarrierRequest {

    public TokenRequest(Context context, JSONObject params, RequestConfig callback) {
        super(context, "https://rcs.cmpassport.com/unisdk/rs/getAuthToken", params, callback);
    }

    /**
     * Every failure path ends here: the request is marked retryable before the error is passed on,
     * and with no callback the error is dropped.
     */
    private void notifyFailure(ErrorCodeException exception) {
        setRetryable(true);
        if (getCallback() != null) {
            getCallback().onResponse(exception);
        }
    }

    @Override
    public void onResponse(HttpResponse response) {
        WebdidLogger.debug("TokenRequest, httpClientResponse: " + response);
        try {
            JSONObject result = new JSONObject(response.getBody());
            // A missing resultCode reads as "-1" and fails the check below. Success needs both
            // "103000" and a non-empty token, so {"resultCode":"103000","token":""} still fails.
            String resultCode = result.optString("resultCode", "-1");
            String token = result.optString("token");
            if (!"103000".equals(resultCode) || TextUtils.isEmpty(token)) {
                // The message carries the reply's resultCode and desc, so the caller sees why the
                // carrier refused.
                notifyFailure(ErrorCodes.PREFETCH_FAILED.withMessage("移动取号失败，原因：" + resultCode + "，" + result.optString("desc")));
                return;
            }
            if (getCallback() != null) {
                getCallback().onError(token);
            }
        } catch (Exception e) {
            // A body that is not a JSON object throws while parsing and becomes the same error
            // kind, carrying the exception message.
            notifyFailure(ErrorCodes.PREFETCH_FAILED.withMessage("移动取号失败，捕获异常：" + e.getMessage()));
        }
    }

    @Override
    public void onError(ErrorCodeException exception) {
        // Transport errors take the same failure path, so they are also marked retryable.
        notifyFailure(exception);
    }

    @Override
    public boolean isGet() {
        return false;
    }
}
