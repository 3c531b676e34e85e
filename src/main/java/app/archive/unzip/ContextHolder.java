/*
 * Holds one process-wide wrapper around a Context; each init call replaces the previous instance.
 */
package app.archive.unzip;

import android.content.Context;

public final class ContextHolder {
    static ContextHolder instance;

    Context context;

    private ContextHolder(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        instance = new ContextHolder(context);
    }

}
