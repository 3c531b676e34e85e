// Stand-in for com.autonavi.base.amap.mapcore.tools.GLFileUtil (com.amap.api:3dmap; 8.0.0 lacks the members/types this code calls): plain, no rendering.
package com.autonavi.base.amap.mapcore.tools;

import java.io.Closeable;

public final class GLFileUtil {
    private GLFileUtil() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignore) {
            }
        }
    }
}
