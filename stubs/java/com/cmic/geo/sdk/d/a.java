// Stand-in for the China Mobile quick-login SDK (not served): its event logger.
package com.cmic.geo.sdk.d;

/** Logs an SDK event (e.g. "authClickSuccess") to the current request's record. */
public class a {
    static volatile b current;

    public static void a(String event) {
        b record = current;
        if (record != null) {
            record.add();
        }
    }
}
