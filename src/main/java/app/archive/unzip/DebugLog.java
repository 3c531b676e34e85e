package app.archive.unzip;

import android.util.Log;

/**
 * Debug output, written only when {@link DebugConfig#debugEnabled} is set.
 */
public final class DebugLog {
    private DebugLog() {
    }

    public static void write(String tag, String message) {
        if (DebugConfig.debugEnabled) {
            Log.d(tag, message);
        }
    }
}
