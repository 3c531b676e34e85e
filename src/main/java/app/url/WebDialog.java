/*
 * Dialog whose content is a given WebView, first detached from any previous parent.
 */
package app.url;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

/** The dialog that shows the captcha page's WebView. */
public final class WebDialog extends Dialog {
    private WebView webView;

    public WebDialog(Context context) {
        super(context);
    }

    public WebView getWebView() {
        return webView;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
        if (webView != null) {
            // A view can have only one parent, so it is removed from its old one before
            // setContentView adds it here.
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            setContentView(webView);
        }
    }
}
