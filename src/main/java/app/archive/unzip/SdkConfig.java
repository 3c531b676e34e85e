package app.archive.unzip;

public final class SdkConfig {
    public static final String SDK_VERSION = "AMAP_SDK_Android_Map_9.6.0";
    public static float officialCurrentSpeed = 0.9f;
    public static String officialTraceId = "";
    public static final String USER_AGENT = "AMAP_SDK_Android_Map_9.6.0";
    /**
     * Only the listener is volatile. Changes to the other mutable statics are not guaranteed to be
     * seen by other threads.
     */
    public static volatile SdkListener listener;
    /** UI scale of the map widgets (bitmap scale and line/text size factor). */
    public static float threshold = 1.0f;
}
