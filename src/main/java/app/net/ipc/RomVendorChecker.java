/*
 * Identifies the handset's vendor family by matching fixed names case-insensitively against
 * Build.MANUFACTURER and Build.BRAND. A few checks also look at system properties or at an
 * installed package. The *Rom methods at the end group these checks by the binder interface each
 * vendor's id service uses, so callers choose a protocol rather than a brand. Every check is
 * recomputed on each call; nothing is cached.
 */
package app.net.ipc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Tells the device vendor (ROM family) from Build.MANUFACTURER / Build.BRAND and system
 * properties. The *Rom query groups say which binder interface the vendor's id service speaks:
 * limit-query (Huawei/Honor), OAID-only (Samsung), status-query (ASUS, Freeme variant),
 * triple-argument (OPPO/OnePlus), alternate-status (Lenovo/Motorola), package-argument (Coolpad).
 */
final class RomVendorChecker {

    /**
     * True if any given name equals either the manufacturer or the brand, ignoring case, so a
     * handset matches on either field. The names passed in must not be null.
     */
    private static boolean is(String... names) {
        for (String name : names) {
            if (name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads a hidden platform system property through reflection on android.os.SystemProperties.
     * Any failure, including a missing class or method, returns defaultValue instead of throwing.
     */
    @SuppressLint("PrivateApi")
    static String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, defaultValue);
        } catch (Throwable t) {
            return defaultValue;
        }
    }

    /**
     * A non-empty OS version property also counts, so a device whose manufacturer and brand carry
     * other names is still matched.
     */
    static boolean isVivo() { return is("vivo") || !TextUtils.isEmpty(getSystemProperty("ro.vivo.os.version", "")); }
    static boolean isOppo() { return is("oppo", "realme"); }
    static boolean isOnePlus() { return is("oneplus"); }
    static boolean isXiaomi() { return is("xiaomi"); }
    static boolean isRedmi() { return is("redmi"); }
    static boolean isBlackShark() { return is("blackshark"); }
    static boolean isHuawei() { return is("huawei"); }
    static boolean isHonor() { return is("honor"); }
    static boolean isSamsung() { return is("samsung"); }
    static boolean isAsus() { return is("asus"); }
    /**
     * Matches only by the presence of a build label property, never by manufacturer or brand.
     */
    static boolean isFreeme() { return !TextUtils.isEmpty(getSystemProperty("ro.build.freeme.label", "")); }
    static boolean isLenovo() { return is("lenovo", "zuk"); }
    static boolean isMotorola() { return is("motorola"); }
    static boolean isMeizu() { return is("meizu"); }
    static boolean isNubia() { return is("nubia"); }
    static boolean isCoosea() { return is("coosea"); }

    /**
     * Matches by name, or else by the vendor's id-support package being installed. getPackageInfo
     * throws when the package is absent, and that is caught and reported as false.
     */
    static boolean isCoolpad(Context context) {
        if (is("coolpad", "yulong")) {
            return true;
        }
        try {
            return context.getPackageManager().getPackageInfo("com.coolpad.deviceidsupport", 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Each group has a base check and a variant check on a different brand; a caller must test
     * both to cover the whole group.
     */
    static boolean isLimitQueryRom() { return isHuawei(); }
    static boolean isLimitQueryRomVariant() { return isHonor(); }
    static boolean isOaidOnlyRom() { return isSamsung(); }
    static boolean isStatusQueryRom() { return isAsus(); }
    static boolean isStatusQueryRomVariant() { return isFreeme(); }
    static boolean isTripleArgRom() { return isOppo(); }
    static boolean isTripleArgRomVariant() { return isOnePlus(); }
    static boolean isAltStatusRom() { return isLenovo(); }
    static boolean isAltStatusRomVariant() { return isMotorola(); }
    static boolean isPackageArgRom(Context context) { return isCoolpad(context); }
}
