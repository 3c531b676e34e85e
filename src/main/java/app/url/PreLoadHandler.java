/*
 * One step in the request preprocessing chain, with a numeric priority.
 */
package app.url;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public interface PreLoadHandler {
    void handle(WebRequest request) throws UnsupportedEncodingException, JSONException;
    int getPriority();
}
