// Stand-in for the pay SDK's external-storage check (not served).
package lib.pay.security.mobile.module.storage;

import android.os.Environment;

public final class ExternalStorageUtil {
    public static boolean isAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
