package app.url;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

/**
 * A link of the preload chain: process runs this handler, then the next one unless the request
 * was cancelled (a handler reported a failure).
 */
public abstract class PreLoadHandlerImpl implements PreLoadHandler {
    public PreLoadHandlerImpl nextHandler;

    public final void process(WebRequest request) throws UnsupportedEncodingException, JSONException {
        handle(request);
        if (nextHandler != null && !request.isCancelled()) {
            nextHandler.process(request);
        }
    }
}
