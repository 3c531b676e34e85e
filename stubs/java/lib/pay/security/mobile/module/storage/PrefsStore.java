// Stand-in for the pay SDK's security-module preference store (not served): plain SharedPreferences.
package lib.pay.security.mobile.module.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public final class PrefsStore {
    public static String getString(Context context, String store, String key, String def) {
        return context.getSharedPreferences(store, Context.MODE_PRIVATE).getString(key, def);
    }

    public static void putStrings(Context context, String store, Map<String, String> values) {
        SharedPreferences.Editor editor = context.getSharedPreferences(store, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> e : values.entrySet()) {
            editor.putString(e.getKey(), e.getValue());
        }
        editor.commit();
    }
}
