// Stand-in for the China Mobile quick-login SDK (not served): its id maker.
package com.cmic.geo.sdk.e;

import java.util.UUID;

public class q {
    /** A new traceId. */
    public static String c() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
