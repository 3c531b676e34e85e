package app.archive.unzip;

import android.content.Context;
import android.util.Log;

/**
 * Records caught exceptions with the class and method they came from; each record is also counted
 * through {@link LogCounter} so that repeated errors end in the log store.
 */
public final class ErrorLogger {
    private static final String TAG = "amapsdk";
    private static final LogCounter COUNTER = new LogCounter();

    private ErrorLogger() {
    }

    public static void logError(Throwable t, String cls, String method) {
        write(t, cls, method);
    }

    public static void log(Throwable t, String cls, String method) {
        write(t, cls, method);
    }

    public static void logException(Throwable t, String cls, String method) {
        write(t, cls, method);
    }

    public static void record(Throwable t, String cls, String method) {
        write(t, cls, method);
    }

    public static void reportError(Throwable t, String cls, String method) {
        write(t, cls, method);
    }

    public static void reportException(Throwable t, String cls, String method) {
        write(t, cls, method);
    }

    /**
     * Flushes what was recorded so far, tagged with the SDK info line.
     */
    public static void report(Context context, String sdkInfo) {
        COUNTER.flush();
        if (DebugConfig.debugEnabled) {
            Log.i(TAG, "report " + sdkInfo);
        }
    }

    private static void write(Throwable t, String cls, String method) {
        String message = cls + "." + method + ": " + (t == null ? "" : t.toString());
        Log.w(TAG, message);
        COUNTER.count(1, cls, method + " " + (t == null ? "" : t.getClass().getName()));
    }
}
