/*
 * Chain handler that builds a listener relaying page events onto the request, then has the request
 * set up and show the captcha with it. Errors, detailed errors and close all funnel into onError,
 * which dismisses the dialog and reports a failure.
 */
package app.url;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Last link: builds the captcha WebView and bridge through the request's ResponseParser, shows
 * it, and relays the page's events to the request's listeners.
 */
public final class WebViewHandler extends PreLoadHandlerImpl {
    @Override
    public void handle(final WebRequest request) throws UnsupportedEncodingException, JSONException {
        CaptchaListener relay = new CaptchaListener() {
            @Override
            public void onReady() {
                request.invokeShowBox();
            }

            @Override
            public void onError(String error) {
                request.dismissDialog();
                request.reportFailure(error);
            }

            @Override
            public void onErrorDetail(String errorCode, String errorMsg, JSONObject errorDesc) {
                onError(CaptchaResult.Factory.create(errorCode, errorMsg, errorDesc).toJson());
            }

            @Override
            public void onClose() {
                // A user close becomes an ordinary failure with code -14460 through onError.
                onError(CaptchaResult.Factory.create("-14460", "The user closed the captcha", null).toJson());
            }

            @Override
            public void onResult(boolean isSuccess, String result) {
                // A failed verification keeps the dialog open. The success listener is told either
                // way, unless the request was already cancelled.
                if (isSuccess) {
                    request.dismissDialog();
                }
                Captcha.CaptchaParams listener = request.getSuccessListener();
                if (listener != null && !request.isCancelled()) {
                    listener.onSuccess(isSuccess, result);
                }
            }
        };
        // request runs before show, and both get the same relay and config.
        request.request(request.getContext(), request.getDataBean(), relay);
        request.show(request.getContext(), request.getDataBean(), relay);
    }

    @Override
    public int getPriority() {
        return 1;
    }
}
