/*
 * Converts an int to base-36 text, for example 71 becomes "1z".
 */
package app.device.util;

public class Base36Util {
    public static String toBase36(int timestamp) {
        return Integer.toString(timestamp, 36);
    }
}
