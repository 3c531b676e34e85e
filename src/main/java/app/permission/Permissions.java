/*
 * Checks and requests Android runtime permissions for an Activity or Fragment that implements
 * PermissionCallbacks. Both request methods validate the caller with checkCallerType, then pass
 * the permissions to the platform request call that matches the caller's type. Results arrive in
 * the caller's own onRequestPermissionsResult. hasPermissions needs no caller and reads the app
 * context from AppGlobals.
 */
package app.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.context.AppGlobals;

public class Permissions {

    /**
     * Throws IllegalArgumentException unless the caller is an Activity, an AndroidX Fragment, or a
     * framework Fragment on API 23 or later, and also implements PermissionCallbacks.
     */
    private static void checkCallerType( Object caller ) {
        boolean isActivity = caller instanceof Activity;
        boolean isSupportFragment = caller instanceof Fragment;
        boolean isFrameworkFragment = caller instanceof android.app.Fragment;
        boolean isApi23 = Build.VERSION.SDK_INT >= 23;
        // Example: a framework Fragment on API 22 has isFrameworkFragment true and isApi23 false,
        // so it is unsupported and gets the more specific message below.
        boolean unsupportedCaller = !isSupportFragment && !isActivity && (!isFrameworkFragment || !isApi23);
        if (unsupportedCaller) {
            if (isFrameworkFragment) {
                throw new IllegalArgumentException( "Target SDK needs to be greater than 23 if caller is android.app.Fragment" );
            }
            throw new IllegalArgumentException( "Caller must be an Activity or a Fragment." );
        }
        if (!(caller instanceof PermissionCallbacks)) {
            throw new IllegalArgumentException( "Caller must implement PermissionCallbacks." );
        }
    }

    @TargetApi(value = 23)
    private static void requestPermissions( Object caller, String[] permissions, int requestCode ) {
        Permissions.checkCallerType( caller );
        // Once checkCallerType has passed, one of these three branches always matches.
        if (caller instanceof Activity) {
            ActivityCompat.requestPermissions( (Activity) caller, permissions, requestCode );
        } else if (caller instanceof Fragment) {
            ((Fragment) caller).requestPermissions( permissions, requestCode );
        } else if (caller instanceof android.app.Fragment) {
            ((android.app.Fragment) caller).requestPermissions( permissions, requestCode );
        }
    }

    public static boolean hasPermissions( String... permissions ) {
        // Below API 23 permissions are granted at install, so each one counts as held; an empty
        // list also returns true.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        int count = permissions.length;
        int index = 0;
        while (index < count) {
            // Returns false at the first permission that is not granted.
            boolean granted = ContextCompat.checkSelfPermission( AppGlobals.getContext(), permissions[index] ) == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                return false;
            }
            ++index;
        }
        return true;
    }

    public static void requestPermissionsWithDialog( Object caller, String rationale, int positiveButton, int negativeButton, int requestCode, String... permissions ) {
        Permissions.checkCallerType( caller );
        boolean showRationale = false;
        PermissionCallbacks permissionCallbacks = (PermissionCallbacks) caller;
        // The rationale state is computed but not used; permissions are requested directly.
        for (String permission : permissions) {
            // This works out to showRationale OR the current answer, so once it is true it stays
            // true.
            showRationale = !showRationale && !Permissions.shouldShowRationale( caller, permission ) ? false : true;
        }
        Permissions.requestPermissions( caller, permissions, requestCode );
    }

    @TargetApi(value = 23)
    private static boolean shouldShowRationale( Object caller, String permission ) {
        // Only Activity callers are asked; any Fragment caller gets false.
        if (caller instanceof Activity) {
            return ActivityCompat.shouldShowRequestPermissionRationale( (Activity) caller, permission );
        }
        return false;
    }

    public static void requestPermissionsWithDefaults( Object caller, String rationale, int requestCode, String... permissions ) {
        // Uses the platform's OK and Cancel strings as the button labels.
        Permissions.requestPermissionsWithDialog( caller, rationale, android.R.string.ok, android.R.string.cancel, requestCode, permissions );
    }


    /**
     * Callers must implement this, which ties them to the ActivityCompat result callback.
     */
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
    }


}
