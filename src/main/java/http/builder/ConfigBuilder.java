package http.builder;

import http.request.PostFormRequest;
import http.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds a POST form request: HttpClient.post().url(u).addParams(k, v).build().execute(cb).
 */
public class ConfigBuilder {

    private String url;
    private final Map<String, String> params = new LinkedHashMap<>();

    public ConfigBuilder url(String url) {
        this.url = url;
        return this;
    }

    public ConfigBuilder addParams(String key, String value) {
        params.put(key, value);
        return this;
    }

    public RequestCall build() {
        return new PostFormRequest(url, params, 0).build();
    }
}
