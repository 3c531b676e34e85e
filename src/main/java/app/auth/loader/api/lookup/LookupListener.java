package app.auth.loader.api.lookup;

/**
 * Receives lookup results (dispatcher family 13: 1301 result, 1302 detail).
 */
public interface LookupListener {
    void onLookupResult(LookupResult result, int code);

    void onLookupDetail(LookupDetail detail, int code);
}
