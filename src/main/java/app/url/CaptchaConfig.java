/*
 * Holds the settings for one captcha session as public mutable fields, starting from a 10000
 * timeout, the bundled asset page as htmlUrl and cancelable set to true. Factory.create builds an
 * instance from an id and optional CaptchaOptions, copying each option through the static setters.
 * It then puts the asset page back if the copied URL is blank. CaptchaManager.load calls create
 * through the class.
 */
package app.url;

import java.util.Map;

import kotlin.text.StringsKt;

public final class CaptchaConfig {
    public int timeout;
    public String captchaId;
    public int retryCount;
    public String htmlUrl;
    public boolean debug;
    public String language;
    public boolean cancelable;
    public Map<String, ? extends Object> extraParams;
    /**
     * Shared Factory instance; create is static, so it can also be called through the class
     * without this field.
     */
    public static final Factory factory = new Factory((byte) 0);

    private CaptchaConfig() {
        this.timeout = 10000;
        this.htmlUrl = "file:///android_asset/gt4-index.html";
        this.cancelable = true;
    }

    public static final void setTimeout(CaptchaConfig config, int timeout) {
        config.timeout = timeout;
    }

    public static final void setCaptchaId(CaptchaConfig config, String captchaId) {
        config.captchaId = captchaId;
    }

    public static final void setExtraParams(CaptchaConfig config, Map extraParams) {
        config.extraParams = extraParams;
    }

    public static final void setDebug(CaptchaConfig config, boolean debug) {
        config.debug = debug;
    }

    public static final void setHtmlUrl(CaptchaConfig config, String htmlUrl) {
        config.htmlUrl = htmlUrl;
    }

    public static final void setRetryCount(CaptchaConfig config, int retryCount) {
        config.retryCount = retryCount;
    }

    public static final void setCancelable(CaptchaConfig config, boolean cancelable) {
        config.cancelable = cancelable;
    }

    public static final void setLanguage(CaptchaConfig config, String language) {
        config.language = language;
    }

    /**
     * Public constructor whose byte argument is ignored; it only delegates to the private default
     * constructor.
     */
    public CaptchaConfig(byte b) {
        this();
    }

    public static final class Factory {

        private Factory() {
        }

        public Factory(byte b) {
            this();
        }

        public static CaptchaConfig create(String captchaId, CaptchaOptions options) {
            CaptchaConfig config = new CaptchaConfig();
            CaptchaConfig.setCaptchaId(config, captchaId);
            // With null options only captchaId is set and the constructor defaults stay, e.g.
            // timeout 10000 and retryCount 0.
            if (options != null) {
                CaptchaConfig.setDebug(config, options.isDebug());
                String html = options.getHtml();
                // The HTML value is copied even when it is null or blank, because the check below
                // replaces it afterwards.
                CaptchaConfig.setHtmlUrl(config, html);
                CaptchaConfig.setLanguage(config, options.getLanguage());
                CaptchaConfig.setCancelable(config, options.isCancelable());
                CaptchaConfig.setExtraParams(config, options.getExtraParams());
                CaptchaConfig.setTimeout(config, options.getTimeout());
                CaptchaConfig.setRetryCount(config, options.getRetryCount());
            }

            // A missing, empty or whitespace-only page URL from options falls back to the bundled asset
            // page.
            if (config.htmlUrl == null || StringsKt.isBlank(config.htmlUrl)) {
                CaptchaConfig.setHtmlUrl(config, "file:///android_asset/gt4-index.html");
            }

            return config;
        }
    }
}
