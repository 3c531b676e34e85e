/*
 * Keeps process-wide counters for search requests, failures and cache hits, each updated under the
 * class lock. It writes a log line through ErrorLog for every recorded error and request. Both
 * recordError and a non-ok recordRequest add to failures.
 */
package app.auth.loader;

import android.content.Context;

import app.district.config.SearchException;

/**
 * Counts requests, failures and cache hits of the search client and logs them.
 */
public final class RequestStats {
    private static int requests;
    private static int failures;
    private static int cacheHits;

    private RequestStats() {
    }

    public static synchronized void recordError(String path, String url, SearchException e) {
        failures++;
        ErrorLog.log("search error " + path + " " + url + " " + e.getErrorCode());
    }

    public static synchronized void recordCacheHit(Context context, Object key, long cacheTime) {
        cacheHits++;
    }

    public static synchronized void recordRequest(Context context, String path, long millis, boolean ok) {
        requests++;
        if (!ok) {
            failures++;
        }
        ErrorLog.log("search request " + path + " " + millis + "ms ok=" + ok);
    }
}
