/*
 * Writes diagnostic messages to the Android log under the tag "authErrLog", framing each one
 * between separator lines of 80 equals signs that the static block builds once. Key information is
 * drawn as a box: every row is 78 characters between two vertical bars, padded with spaces, and
 * longer text is split over several rows by recursion.
 */
package app.archive.unzip;

import android.content.Context;
import android.util.Log;

public final class AuthErrorLogger {
    static String SEPARATOR;

    static {
        StringBuilder localStringBuilder = new StringBuilder();
        for (int i = 0; i < 80; i++) {
            localStringBuilder.append("=");
        }
        SEPARATOR = localStringBuilder.toString();
    }

    public static void logVersionMismatch() {
        log(SEPARATOR);
        log("当前使用的自定义地图样式文件和目前版本不匹配，请到官网(lbs.amap.com)更新新版样式文件");
        log(SEPARATOR);
    }

    public static void logKeyInfo(Context context, String errorMessage) {
        log(SEPARATOR);
        // A null context skips the key row, so only the message appears between the separators.
        if (context != null) {
            logBoxLines("key:" + SystemInfoProvider.getKey(context));
        }
        log(errorMessage);
        log(SEPARATOR);
    }

    public static void logBoxed(String message) {
        log(SEPARATOR);
        log(message);
        log(SEPARATOR);
    }

    private static void logBoxLines(String message) {
        // For example, a 100-character message prints its first 78 characters, then recurses on
        // the last 22, which get 56 spaces so both rows are 80 wide. A message of exactly 78
        // characters takes the else branch and ends with a blank padded row.
        if (message.length() < 78) {
            StringBuilder paddedMessage = new StringBuilder();
            paddedMessage.append("|").append(message);
            for (int i = 0; i < 78 - message.length(); i++) {
                paddedMessage.append(" ");
            }
            log(paddedMessage.append("|").toString());
        } else {
            log("|" + message.substring(0, 78) + "|");
            logBoxLines(message.substring(78));
        }
    }

    private static void log(String message) {
        Log.i("authErrLog", message);
    }
}
