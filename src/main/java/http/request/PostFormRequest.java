/*
 * Builds a POST whose body is a url-encoded form of the parameters in map order. A null value is
 * sent as an empty field, a null map gives an empty form body, and the url is passed through as
 * given.
 */
package http.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * A POST with an application/x-www-form-urlencoded body.
 */
public class PostFormRequest extends HttpRequest {

    public PostFormRequest(String url, Map<String, String> params, int id) {
        super(url, params, id);
    }

    @Override
    public Request generateRequest() {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return new Request.Builder().url(url).post(form.build()).build();
    }
}
