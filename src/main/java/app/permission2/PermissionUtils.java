/*
 * Static helpers for runtime permissions: the two factories wrap a Fragment or FragmentActivity in
 * a new PermissionRequester, and isGranted checks one permission through ContextCompat.
 */
package app.permission2;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class PermissionUtils {
    public static PermissionRequester fromFragment(Fragment fragment) {
        return new PermissionRequester(fragment);
    }

    public static PermissionRequester fromActivity(FragmentActivity activity) {
        return new PermissionRequester(activity);
    }

    public static boolean isGranted(Context context, String permission) {
        // Any result other than PERMISSION_GRANTED, such as PERMISSION_DENIED, yields false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
