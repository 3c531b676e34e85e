/*
 * Describes one API call for HttpClient.execute. It holds the URL, JSON parameters or an
 * overriding body, a RequestConfig and a retry flag. Subclasses choose GET or POST and handle the
 * response or the error. Relative URLs are resolved over HTTPS against a fixed default host.
 * getHost reports that same host so HttpClient can send a matching Host header.
 */
package app.net.request;

import app.device.util.QuickLoginStore;

import app.device.error.ErrorCodeException;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

public abstract class HttpRequest {
    private String url;
    private boolean retryable;
    private JSONObject params;
    private RequestConfig callback;
    public Context context;
    private Object body;

    protected HttpRequest(Context context, String url,
                          JSONObject params,
                          RequestConfig callback) {
        this.context = context;
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    public String getFullUrl() {
        if (url.startsWith("http") || getHost() == null) {
            return url;
        } else {
            return "https://" + getHost() + "/" + url;
        }
    }

    public abstract void onResponse(HttpResponse response);

    public abstract void onError(ErrorCodeException exception);

    public void setBody(Object body) {
        this.body = body;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setRetryable(boolean retryable) {
        this.retryable = retryable;
    }

    public void setParams(JSONObject params) {
        this.params = params;
    }

    public abstract boolean isGet();

    public final String getUrl() {
        return url;
    }

    public JSONObject getParams() {
        return params;
    }

    public Object getPayload() {
        // A body set through setBody takes precedence over params; HttpClient sends whichever is
        // returned.
        return body != null ? body : params;
    }

    public RequestConfig getCallback() {
        return callback;
    }

    public boolean isRetryable() {
        return retryable;
    }

    public boolean isFormEncoded() {
        return false;
    }

    public boolean isTextBody() {
        return false;
    }

    public String getHost() {
        // Null for absolute URLs, so HttpClient leaves the Host header to the connection for them.
        if (url.startsWith("http")) {
            return null;
        }
        return "api.service.example";
    }

    public Map<String, String> getHeaders() {
        return null;
    }

    protected QuickLoginStore getCache() {
        return QuickLoginStore.getInstance(context);
    }

    public int getRetryCount() {
        return 0;
    }

    public void onPrepare() {
    }
}
