// Stand-in for the security SDK's token time store (not served): SharedPreferences "apsecurity_time".
package com.alipay.apmobilesecuritysdk.e;

import android.content.Context;

public final class TimestampHelper {
    private static final String PREFS = "apsecurity_time";

    /** The configured freshness window in ms, or -1 when none is set. */
    public static long getCacheDuration(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong("cache_duration", -1L);
    }

    /** When the token under this key was stored, 0 if never. */
    public static long getTokenTimestamp(Context context, String tokenKey) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(tokenKey, 0L);
    }
}
