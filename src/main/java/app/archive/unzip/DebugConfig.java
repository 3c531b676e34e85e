package app.archive.unzip;

/**
 * Debug switches of the map SDK pieces.
 */
public final class DebugConfig {
    public static final String LOG_TAG = "amap_debug";
    public static boolean debugEnabled = false;

    private DebugConfig() {
    }
}
