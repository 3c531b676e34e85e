// Stand-in for the pay SDK's security-module string helper (not served).
package lib.pay.security.mobile.module.util;

public final class StringUtil {
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }
}
