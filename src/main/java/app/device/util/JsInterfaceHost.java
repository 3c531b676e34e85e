/*
 * Permission checks that take the app's declared target SDK into account.
 */
package app.device.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class JsInterfaceHost {

    /**
     * Returns -1 when the package lookup fails.
     */
    public static int getTargetSdkVersion(Context context) {
        int targetSdkVersion = -1;

        try {
            targetSdkVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.targetSdkVersion;
        } catch (Exception ex) {
            WebdidLogger.debugException(ex);
        }

        return targetSdkVersion;
    }

    /**
     * Below API 23 it always returns true. On 23 and later it returns false when the target SDK is
     * under 23 (including the -1 lookup failure) or the permission isn't granted. An exception is
     * only logged and falls through to true.
     */
    public static boolean hasPermission(final Context context, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if (getTargetSdkVersion(context) < 23) {
                    return false;
                }

                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }

            } catch (Exception ex) {
                WebdidLogger.info("请将支持库版本升级到23及以后");
            }
        }
        return true;
    }
}
