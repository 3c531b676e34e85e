/*
 * Turns the url and parameters into a GET request. The url is parsed by `HttpUrl`, and each
 * parameter is appended as an encoded query pair in map order. With a null map the url is sent
 * with only the query it already has.
 */
package http.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * A GET with the parameters appended to the query.
 */
public class GetRequest extends HttpRequest {

    public GetRequest(String url, Map<String, String> params, int id) {
        super(url, params, id);
    }

    @Override
    public Request generateRequest() {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return new Request.Builder().url(builder.build()).get().build();
    }
}
