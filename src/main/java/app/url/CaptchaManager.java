/*
 * Drives one captcha load: the caller sets context, appId, options, params and callback, then
 * calls load. load links a preload handler to a web view handler and builds a CaptchaConfig from
 * appId and options. It wraps that config in a WebRequest with a parser and listeners, then hands
 * the request to the head of the chain.
 */
package app.url;

import android.content.Context;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public final class CaptchaManager {

    public final Context context;
    public WebViewHandler webViewHandler;
    private DefaultPreLoadHandler preLoadHandler;
    public WebRequest request;
    public String appId;
    public CaptchaOptions config;
    public Captcha.CaptchaParams params;
    public Captcha.CaptchaCallback callback;

    public CaptchaManager(Context context) {
        this.context = context;
    }

    /**
     * Each call creates fresh handlers and a fresh request, replacing those from any earlier call.
     */
    public final void load() throws UnsupportedEncodingException, JSONException {
        preLoadHandler = new DefaultPreLoadHandler();
        webViewHandler = new WebViewHandler();

        PreLoadHandlerImpl handler = this.preLoadHandler;
        // The web view handler runs after the preload handler
        handler.nextHandler = this.webViewHandler;
        CaptchaConfig captchaConfig = CaptchaConfig.Factory.create(this.appId, this.config);
        this.request = new WebRequest(this.context, captchaConfig);
        this.request.setMode(BaseRecord.Mode.NONE);
        this.request.setState(BaseRecord.FLOWING);
        this.request.setResponseParser(new ResponseParser());
        this.request.setSuccessListener(this.params);
        this.request.setFailureListener(this.callback);
        // Processing starts last, once the handler chain is linked and the request's mode, state,
        // bridge and listeners are set.
        this.preLoadHandler.process(this.request);
    }

    public final void setAppId(String appId) {
        this.appId = appId;
    }
}
