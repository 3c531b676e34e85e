/*
 * Bridge between the captcha page's JavaScript and the app. initJsBridge enables JavaScript,
 * registers this object as JSInterface and loads the URL. After that, gt4Notify parses each page
 * message and forwards it to the dispatcher.
 */
package app.url;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.device.util.WebdidLogger;

import org.json.JSONObject;

/**
 * The page-to-app bridge: the page calls JSInterface.gt4Notify(json) with {"type": "ready" |
 * "result" (status, data) | "error" (code, msg, desc) | "close"}, which goes to the observers.
 */
public final class CaptchaJsBridge {
    public final WebView webView;
    public final String url;
    /**
     * Until setObservable is called this is null and gt4Notify drops every message, so the
     * dispatcher must be set first.
     */
    private CaptchaEventDispatcher observable;

    public CaptchaJsBridge(WebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    public void setObservable(CaptchaEventDispatcher observable) {
        this.observable = observable;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void initJsBridge(WebView webView, String url) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "JSInterface");
        webView.loadUrl(url);
    }

    @JavascriptInterface
    public void gt4Notify(String json) {
        if (observable == null) {
            return;
        }
        try {
            JSONObject message = new JSONObject(json);
            // Missing keys fall back to opt defaults: no status reads as false, no data becomes
            // the text "null", no desc gives null. An unknown type is ignored.
            String type = message.optString("type");
            if ("ready".equals(type)) {
                observable.dispatchReady();
            } else if ("result".equals(type)) {
                observable.dispatchResult(message.optBoolean("status"), String.valueOf(message.opt("data")));
            } else if ("error".equals(type)) {
                observable.dispatchErrorDetail(message.optString("code"), message.optString("msg"),
                        message.optJSONObject("desc"));
            } else if ("close".equals(type)) {
                observable.dispatchClose();
            }
        } catch (Exception e) {
            // Bad JSON and exceptions thrown by the dispatcher both land here and are reported as
            // error -14400; a failure of that report is swallowed.
            WebdidLogger.debugException(e);
            try {
                observable.dispatchError(CaptchaResult.Factory.create("-14400", "bad page message", null).toJson());
            } catch (Exception ignored) {
            }
        }
    }
}
