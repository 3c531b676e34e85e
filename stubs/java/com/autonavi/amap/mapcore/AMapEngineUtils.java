// Stand-in for com.autonavi.amap.mapcore.AMapEngineUtils (com.amap.api:3dmap; 8.0.0 lacks the members/types this code calls): plain, no rendering.
package com.autonavi.amap.mapcore;

public final class AMapEngineUtils {
    public static String LOGO_CUSTOM_ICON_DAY_NAME = "icon_web_day.data";
    public static String LOGO_CUSTOM_ICON_NIGHT_NAME = "icon_web_night.data";

    private AMapEngineUtils() {
    }
}
