/*
 * Logging entry points with empty bodies: each call accepts its arguments and writes nothing.
 */
package com.ixlania.chat.util;

public class StubLogger {
    public static void logInfo(String tag, String msg) {
    }

    public static void logWarn(String tag, String msg) {
    }

    public static void logError(String msg) {
    }

    public static void logDebug(String tag, String msg) {
    }
}
