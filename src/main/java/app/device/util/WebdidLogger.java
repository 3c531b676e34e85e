/*
 * Static logging front end over android.util.Log. Info, warn and error output goes out only after
 * setEnabled(true). Debug output needs debugEnabled, which nothing here ever sets, so it stays
 * off.
 */
package app.device.util;

import app.device.error.ErrorCodes;

import android.text.TextUtils;
import android.util.Log;

public class WebdidLogger {
    private static boolean enabled = false;
    private static boolean debugEnabled = false;

    private static void infoLog(String tag, String message, Throwable throwable) {
        // A null or empty tag falls back to the default tag, so Log always gets a usable tag.
        if (TextUtils.isEmpty(tag)) {
            tag = "WEBDID";
        }
        if (enabled) {
            Log.i(tag, message, throwable);
        }
    }

    private static void warnLog(String tag, String message, Throwable throwable) {
        if (TextUtils.isEmpty(tag)) {
            tag = "WEBDID";
        }
        if (enabled) {
            Log.w(tag, message, throwable);
        }
    }

    private static void debugLog(String tag, String message, Throwable throwable) {
        if (TextUtils.isEmpty(tag)) {
            tag = "WEBDID_DEBUG";
        }
        if (debugEnabled) {
            Log.i(tag, message, throwable);
        }
    }

    public static void warn(String message) {
        warnLog("WEBDID", message, null);
    }

    public static void info(String message) {
        infoLog("WEBDID", message, null);
    }

    public static void error(int errorCode, String message, Throwable throwable) {
        // Errors go through Log.i and share the info gate; for example, code 10010 with message
        // "x" logs "errCode:10010,msg:x".
        infoLog("WEBDID", "errCode:" + errorCode + ",msg:" + message, throwable);
    }

    public static void logException(Throwable throwable) {
        // Exceptions are logged under OTHER_ERROR's code, 10010, with an empty message, so the
        // throwable carries all the detail.
        error(ErrorCodes.OTHER_ERROR.getCode(), "", throwable);
    }

    public static void debug(String message) {
        debugLog("WEBDID_DEBUG", message, null);
    }

    public static void debugException(Throwable throwable) {
        debugLog("WEBDID_DEBUG", "", throwable);
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
