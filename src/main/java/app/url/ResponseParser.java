package app.url;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import app.device.util.WebdidLogger;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the captcha page's WebView, its JS bridge and the dialog that shows them. show builds the
 * WebView and the bridge for the page URL of a config.
 */
public final class ResponseParser {
    public CaptchaWebView webView;
    public CaptchaJsBridge jsInterfaceHost;
    public WebDialog dialog;

    public void show(Context context, CaptchaConfig config, CaptchaListener observer)
            throws UnsupportedEncodingException, JSONException {
        webView = new CaptchaWebView(context);
        jsInterfaceHost = new CaptchaJsBridge(webView, pageUrl(context, config));
    }

    /** The page URL with the captcha id, language, debug flag, fingerprint and extra params. */
    static String pageUrl(Context context, CaptchaConfig config) {
        Uri.Builder builder = Uri.parse(config.htmlUrl).buildUpon()
                .appendQueryParameter("captchaId", config.captchaId)
                .appendQueryParameter("debug", String.valueOf(config.debug));
        if (!TextUtils.isEmpty(config.language)) {
            builder.appendQueryParameter("language", config.language);
        }
        String fingerprint = FingerprintStorage.getString(context, "gt_fp");
        if (!FingerprintStorage.isUnknownValue(fingerprint)) {
            builder.appendQueryParameter("fp", fingerprint);
        }
        Map<String, ? extends Object> extra = config.extraParams;
        if (extra != null && !extra.isEmpty()) {
            builder.appendQueryParameter("params", new JSONObject(extra).toString());
        }
        return builder.build().toString();
    }

    /** Shows a new dialog with the parser's WebView on the UI thread. */
    public static final class ShowDialogTask implements Runnable {
        private final ResponseParser parser;
        private final Context context;
        private final CaptchaListener observer;

        public ShowDialogTask(ResponseParser parser, Context context, CaptchaListener observer) {
            this.parser = parser;
            this.context = context;
            this.observer = observer;
        }

        @Override
        public void run() {
            parser.dialog = new WebDialog(context);
            parser.dialog.setWebView(parser.webView);
            Companion.bind(parser.dialog, observer);
            parser.dialog.show();
        }
    }

    public static final class DismissDialogTask implements Runnable {
        private final ResponseParser parser;

        public DismissDialogTask(ResponseParser parser) {
            this.parser = parser;
        }

        @Override
        public void run() {
            if (parser.dialog != null) {
                parser.dialog.dismiss();
            }
        }
    }

    /** Logs what the page answers to jsBridge.callback('showBox'). */
    public static final class ShowBoxCallback implements ValueCallback<String> {
        public static final ShowBoxCallback instance = new ShowBoxCallback();

        @Override
        public void onReceiveValue(String value) {
            WebdidLogger.debug("showBox: " + value);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /** A dialog cancelled by the user (back key, outside touch) reports onClose. */
        public static void bind(WebDialog dialog, final CaptchaListener observer) {
            if (dialog == null) {
                return;
            }
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    observer.onClose();
                }
            });
        }
    }
}
