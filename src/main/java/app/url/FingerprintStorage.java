/*
 * Reads and writes string and long values in the private SharedPreferences file gt_fp and swallows
 * any exception. Failed reads return the $unknown marker or 0, and isUnknownValue treats that
 * marker or an empty value as absent.
 */
package app.url;

import app.device.util.Md5Helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

final class FingerprintStorage {

    static String getString(Context context, String key) {
        try {
            SharedPreferences prefs = context.getSharedPreferences("gt_fp", Context.MODE_PRIVATE);

            // A missing key returns null and a failure returns $unknown; isUnknownValue counts
            // both as unknown.
            return prefs.getString(key, null);
        } catch (Exception e) {
            return "$unknown";
        }
    }

    static void putString(Context context, String key, String value) {
        try {
            SharedPreferences prefs = context.getSharedPreferences("gt_fp", Context.MODE_PRIVATE);
            prefs.edit().putString(key, value).apply();
        } catch (Exception ignored) {
        }
    }

    static boolean isUnknownValue(String value) {
        return TextUtils.isEmpty(value) || "$unknown".equals(value);
    }

    static long getLong(Context context, String key) {
        try {
            SharedPreferences prefs = context.getSharedPreferences("gt_fp", Context.MODE_PRIVATE);

            return prefs.getLong(key, 0L);
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * Hashes key with md5 and stores the hash under the fixed key gt_fp, not under the given key;
     * returns null when the hash is empty or the marker.
     */
    static String saveHashedValue(Context context, String key) {
        String hash = Md5Helper.md5(key);
        if (!isUnknownValue(hash)) {
            putString(context, "gt_fp", hash);
            return hash;
        } else {
            return null;
        }
    }
}
