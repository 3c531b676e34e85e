/*
 * Keeps one process-wide context reference plus an enabled flag; the volatile field lets every
 * thread see the latest context set.
 */
package app.archive.unzip;

/**
 * 全局状态
 */
public final class GlobalState {
    public static boolean enabled;

    private static volatile SdkContext instance;

    public static SdkContext getInstance() {
        return instance;
    }

    public static void setInstance(SdkContext baseContext) {
        // Null is ignored, so a context can be replaced but never cleared.
        if (baseContext != null) {
            instance = baseContext;
        }
    }

    public static void prepare() {
    }
}
