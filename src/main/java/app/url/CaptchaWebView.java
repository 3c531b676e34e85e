/*
 * WebView subclass whose client reports main-frame load errors to the dispatcher set by
 * setWebViewObservable, passing the error code and description as strings.
 */
package app.url;

import android.content.Context;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.device.util.WebdidLogger;

/** The captcha page's WebView: a page that fails to load is reported to the observers. */
public final class CaptchaWebView extends WebView {
    private CaptchaEventDispatcher observable;

    public CaptchaWebView(Context context) {
        super(context);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failures of subresources such as images are ignored, and nothing is reported
                // while no dispatcher is set.
                if (request.isForMainFrame() && observable != null) {
                    try {
                        observable.dispatchErrorDetail(String.valueOf(error.getErrorCode()),
                                String.valueOf(error.getDescription()), null);
                    } catch (Exception e) {
                        // An exception thrown by the dispatcher is logged and kept from reaching
                        // the WebView client.
                        WebdidLogger.debugException(e);
                    }
                }
            }
        });
    }

    public void setWebViewObservable(CaptchaEventDispatcher observable) {
        this.observable = observable;
    }
}
