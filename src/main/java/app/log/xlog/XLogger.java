/*
 * Formats a message with TemplateFormatter and writes it through the xlog Log class at a level
 * picked by an integer type: 0 debug, 1 info, 2 warn, 3 error. Each public method fixes one type
 * and passes through logFormatted to printLog.
 */
package app.log.xlog;

import com.tencent.mars.xlog.Log;

import app.log.format.TemplateFormatter;

public class XLogger {

    public static void debug(String tag, String message, Object... args) {
        logFormatted(tag, 0, message, args);
    }

    public static void error(String tag, String message, Object... args) {
        logFormatted(tag, 3, message, args);
    }

    public static void info(String tag, String message, Object... args) {
        logFormatted(tag, 1, message, args);
    }

    /**
     * A logType outside 0 to 3 matches no case, so the message is dropped without any error.
     */
    static void printLog(String tag, int logType, String message) {
        switch (logType) {
            case 0:
                Log.d(tag, message);
                break;
            case 1:
                Log.i(tag, message);
                break;
            case 2:
                Log.w(tag, message);
                break;
            case 3:
                Log.e(tag, message);
                break;
        }
    }

    /**
     * The template is formatted before the type is checked, so the string is built even for a type
     * that printLog ignores.
     */
    static void logFormatted(String tag, int logType, String logTemplate, Object... args) {
        printLog(tag, logType, TemplateFormatter.format(logTemplate, args));
    }

}
