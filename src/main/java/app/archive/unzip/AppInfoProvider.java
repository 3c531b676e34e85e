/*
 * Supplies the identity values of the log-upload chain, and each one falls back to "" or 0 instead
 * of throwing. The key and version come through the context stored for AppUtils, the channel and
 * switch come from PrefStore, and the device id comes from the system's secure settings.
 */
package app.archive.unzip;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Identity of the host app as the log-upload chain reports it. The upload switch is a stored
 * setting (1 = uploads forced on, anything else = normal limits).
 */
public final class AppInfoProvider {
    public static final String SWITCH_KEY = "upload_switch";

    private AppInfoProvider() {
    }

    public static String getAppKey() {
        return AppUtils.getAppKey();
    }

    /**
     * Returns "" when no context has been stored yet, when the package lookup throws, or when
     * versionName is null.
     */
    public static String getAppVersion() {
        Context context = AppUtils.getContext();
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getChannel(Context context) {
        return PrefStore.get(context, "channel");
    }

    /**
     * A null context, or a secure-settings value that is missing, gives "".
     */
    public static String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Unset, empty and non-integer values all read as 0. For example, "abc" gives 0 and "1" gives
     * 1.
     */
    public static int getSwitchState(Context context) {
        String value = PrefStore.get(context, SWITCH_KEY);
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
