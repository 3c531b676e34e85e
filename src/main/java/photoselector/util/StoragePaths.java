/*
 * Builds app-specific directory paths rooted on external storage when it is mounted and on the
 * app's internal files directory otherwise. getAppDir appends the package name, giving for example
 * "/storage/emulated/0/<package>/", and getCropDir adds a crop folder beneath that.
 */
package photoselector.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StoragePaths {
    private static String getStorageRoot(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return context.getFilesDir().getAbsolutePath();
    }

    public static String getAppDir(Context context) {
        return getStorageRoot(context) + File.separator + context.getApplicationInfo().packageName + File.separator;
    }

    public static String getCropDir(Context context) {
        return getAppDir(context) + File.separator + "crop" + File.separator;
    }
}
