/*
 * Mutable bag of per-load captcha settings with chainable setters. For example, new
 * CaptchaOptions().setDebug(true).setTimeout(5000) returns the same object with both values set.
 */
package app.url;

import java.util.Map;

/**
 * Options of one captcha load; CaptchaConfig.Factory copies every one of them. Setters return
 * this so they chain.
 */
public final class CaptchaOptions {
    private boolean debug;
    private String html;
    private String language;
    /**
     * Defaults when no setter is called: cancelable true, timeout 10000, retryCount 0, debug
     * false, and null html, language and extraParams.
     */
    private boolean cancelable = true;
    private Map<String, ? extends Object> extraParams;
    private int timeout = 10000;
    private int retryCount;

    public boolean isDebug() { return debug; }
    public String getHtml() { return html; }
    public String getLanguage() { return language; }
    public boolean isCancelable() { return cancelable; }
    public Map<String, ? extends Object> getExtraParams() { return extraParams; }
    public int getTimeout() { return timeout; }
    public int getRetryCount() { return retryCount; }

    public CaptchaOptions setDebug(boolean debug) { this.debug = debug; return this; }
    public CaptchaOptions setHtml(String html) { this.html = html; return this; }
    public CaptchaOptions setLanguage(String language) { this.language = language; return this; }
    public CaptchaOptions setCancelable(boolean cancelable) { this.cancelable = cancelable; return this; }
    /**
     * Keeps the caller's map itself, not a copy, so later changes to that map are seen through
     * getExtraParams.
     */
    public CaptchaOptions setExtraParams(Map<String, ? extends Object> extraParams) { this.extraParams = extraParams; return this; }
    public CaptchaOptions setTimeout(int timeout) { this.timeout = timeout; return this; }
    public CaptchaOptions setRetryCount(int retryCount) { this.retryCount = retryCount; return this; }
}
