package http.request;

import java.util.Map;

import okhttp3.Request;

/**
 * One request as the builders describe it: url, form or query parameters and a caller's id that is
 * handed back to every callback.
 */
public abstract class HttpRequest {

    protected final String url;
    protected final Map<String, String> params;
    protected final int id;

    protected HttpRequest(String url, Map<String, String> params, int id) {
        if (url == null) {
            throw new IllegalArgumentException("url can not be null.");
        }
        this.url = url;
        this.params = params;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * The okhttp request to send; built again for each call.
     */
    public abstract Request generateRequest();

    public RequestCall build() {
        return new RequestCall(this);
    }
}
