// Stand-in for the China Mobile quick-login SDK (not served): the token listeners waiting, by traceId.
package com.cmic.geo.sdk.e;

import com.cmic.geo.sdk.auth.GenTokenListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class e {
    private static final Map<String, GenTokenListener> listeners = new ConcurrentHashMap<>();

    public static void a(String traceId, GenTokenListener listener) {
        listeners.put(traceId, listener);
    }

    /** The listener still waiting for traceId, or null. */
    public static GenTokenListener c(String traceId) {
        return listeners.get(traceId);
    }

    /** Takes the listener for traceId out (it gets one result only). */
    public static GenTokenListener d(String traceId) {
        return listeners.remove(traceId);
    }
}
