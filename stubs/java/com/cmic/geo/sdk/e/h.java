// Stand-in for the China Mobile quick-login SDK (not served): the cached phone scrip of the last pre-get.
package com.cmic.geo.sdk.e;

import android.content.Context;

public class h {
    private static volatile boolean useCache = true;

    /** The scrip the last pre-get left, "" when none (or the cache is off). */
    public static String a(Context context) {
        return useCache ? k.b("phonescrip", "") : "";
    }

    /** Whether the next login may use the cached scrip; clear drops it. */
    public static void a(boolean useCachedScrip, boolean clear) {
        useCache = useCachedScrip;
        if (clear) {
            k.a("phonescrip", "");
        }
    }
}
