/*
 * Collects a URL and query parameters through chained setters. `build` wraps them in a
 * `GetRequest` with id 0 and returns its `RequestCall`. Parameters keep insertion order, and
 * adding a key twice keeps the later value.
 */
package http.builder;

import http.request.GetRequest;
import http.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds a GET request: HttpClient.newRequestBuilder().url(u).addParams(k, v).build().execute(cb).
 */
public class RequestBuilder {

    private String url;
    private final Map<String, String> params = new LinkedHashMap<>();

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder addParams(String key, String value) {
        params.put(key, value);
        return this;
    }

    public RequestCall build() {
        return new GetRequest(url, params, 0).build();
    }
}
