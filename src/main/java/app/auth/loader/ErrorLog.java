/*
 * Wraps android.util.Log under one tag and adds shared helpers: an empty-text test, date
 * formatting and parsing in one fixed pattern, and great-circle distance. log with a throwable
 * writes at warning level, while logError and logException both write at error level.
 */
package app.auth.loader;

import android.text.TextUtils;
import android.util.Log;

import app.district.config.GeoPoint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logging and small shared helpers of the search client.
 */
public final class ErrorLog {
    private static final String TAG = "SearchLog";
    private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /**
     * Sphere radius in metres used by distance; it equals the WGS 84 equatorial radius.
     */
    private static final double EARTH_RADIUS_M = 6378137.0D;

    private ErrorLog() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void log(Throwable throwable, String className, String method) {
        Log.w(TAG, className + "." + method, throwable);
    }

    public static void logError(Throwable throwable, String className, String method) {
        Log.e(TAG, className + "." + method, throwable);
    }

    public static void logException(Throwable throwable, String className, String method) {
        Log.e(TAG, className + "." + method, throwable);
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * Formats a date as "yyyy-MM-dd HH:mm:ss"; null gives "".
     */
    public static String formatDate(Date date) {
        if (date == null) {
            return "";
        }
        // A new SimpleDateFormat is made per call, since that class keeps mutable state and is not
        // thread-safe.
        return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).format(date);
    }

    /**
     * Inverse of formatDate; null, "" or an unparsable text gives null.
     */
    public static Date parseDate(String text) {
        if (isEmpty(text)) {
            return null;
        }
        try {
            return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            // The failure is logged and swallowed, so callers only see null and cannot tell bad
            // text from empty text.
            logException(e, "ErrorLog", "parseDate");
            return null;
        }
    }

    /**
     * Great-circle distance in metres between two points.
     */
    public static double distance(GeoPoint from, GeoPoint to) {
        // Both points must be non-null; latitudes and the longitude difference are converted to
        // radians before use.
        double lat1 = Math.toRadians(from.getLatitude());
        double lat2 = Math.toRadians(to.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(to.getLongitude() - from.getLongitude());
        // Haversine term; for one degree of latitude along a single meridian, h is about 7.615e-5.
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Clamping to 1 keeps asin from returning NaN when rounding pushes sqrt(h) just above 1;
        // the one-degree case gives about 111319 metres.
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1.0D, Math.sqrt(h)));
    }
}
