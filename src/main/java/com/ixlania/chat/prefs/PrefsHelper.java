/*
 * Lazily created singleton that reads and writes string values in the app's default
 * SharedPreferences.
 */
package com.ixlania.chat.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsHelper {
    private static PrefsHelper instance;
    /**
     * Static and set from the first context given; contexts passed to later getInstance calls are
     * ignored.
     */
    private static Context appContext;

    private PrefsHelper(Context context) {
        appContext = context.getApplicationContext();
    }

    public static PrefsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsHelper(context);
        }
        return instance;
    }

    /**
     * Fetched on every call rather than cached.
     */
    private SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(appContext);
    }


    public String getString(String key) {
        SharedPreferences pref = getPrefs();
        // A missing key yields an empty string, not null.
        return pref.getString(key, "");
    }

    public boolean putString(String key, String value) {
        SharedPreferences pref = getPrefs();
        // commit writes synchronously and returns whether the write succeeded.
        return pref.edit().putString(key, value).commit();
    }
}
