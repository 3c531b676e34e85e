/*
 * Reads and writes string values in one private preferences file. A null context makes get return
 * "" and makes put and remove do nothing.
 */
package app.archive.unzip;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values of the upload limits, kept in one preferences file.
 */
public final class PrefStore {
    static final String FILE = "amap_log_limits";

    private PrefStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String get(Context context, String key) {
        if (context == null) {
            return "";
        }
        // A missing key also reads as "", so absent and empty values look the same.
        return prefs(context).getString(key, "");
    }

    public static void put(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        // apply writes to disk asynchronously, but a following get already sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void remove(Context context, String key) {
        if (context == null) {
            return;
        }
        prefs(context).edit().remove(key).apply();
    }
}
