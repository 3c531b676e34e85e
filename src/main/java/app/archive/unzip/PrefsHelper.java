package app.archive.unzip;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Boolean settings of the HTTPS decision in named preferences files.
 */
public final class PrefsHelper {
    private final String file;

    public PrefsHelper(String file) {
        this.file = file;
    }

    public String getFile() {
        return file;
    }

    public static SharedPreferences.Editor getEditor(Context context, String file) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
    }

    public static void putBoolean(SharedPreferences.Editor editor, String key, boolean value) {
        if (editor != null) {
            editor.putBoolean(key, value);
        }
    }

    public static void commit(SharedPreferences.Editor editor) {
        if (editor != null) {
            editor.apply();
        }
    }

    public static boolean getBoolean(Context context, String file, String key, boolean defValue) {
        if (context == null) {
            return defValue;
        }
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }
}
