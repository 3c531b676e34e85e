package app.archive.unzip;

import android.content.Context;

/**
 * Remembers in "amap_style_config" whether the custom style is on and whether it was applied.
 */
public final class StylePreferences {
    private static final String FILE = "amap_style_config";

    private StylePreferences() {
    }

    public static void onEnableChanged(Context context, boolean enabled) {
        PreferenceUtil.putValue(context, FILE, "customStyleEnable", enabled);
    }

    public static void onStyleApplied(Context context, boolean applied) {
        PreferenceUtil.putValue(context, FILE, "customStyleApplied", applied);
    }
}
