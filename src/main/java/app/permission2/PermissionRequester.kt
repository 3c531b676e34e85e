/*
 * Sorts the requested permission names into normal and special sets and hands both, with whichever
 * host it was built with, to a PermissionBuilder. Background location counts as normal on Android
 * Q, and on R when the app targets below R. Both sets are LinkedHashSets, so they keep request
 * order and drop duplicates.
 */
package app.permission2

import android.Manifest
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.dialog.allSpecialPermissions
import com.permissionx.guolindev.request.PermissionBuilder

class PermissionRequester {
    private var fragment: Fragment? = null
    private var activity: FragmentActivity? = null

    constructor(activity: FragmentActivity) {
        this.activity = activity
    }

    constructor(fragment: Fragment) {
        this.fragment = fragment
    }

    fun permissions(permissions: List<String>): PermissionBuilder {
        val normal = LinkedHashSet<String>()
        val special = LinkedHashSet<String>()

        val version = Build.VERSION.SDK_INT
        // Falls back to the fragment's context when no activity was given, because each
        // constructor sets exactly one host.
        val targetSdkVersion =
            activity?.applicationInfo?.targetSdkVersion
                ?: fragment!!.requireContext().applicationInfo.targetSdkVersion

        permissions.forEach {
            if (allSpecialPermissions.contains(it)) {
                special.add(it)
            } else {
                normal.add(it)
            }
        }

        // Example: on an R device with targetSdkVersion 29, ACCESS_BACKGROUND_LOCATION moves from
        // special to normal. With target 30 it stays special.
        if (special.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION) && (version == Build.VERSION_CODES.Q || version == Build.VERSION_CODES.R && targetSdkVersion < Build.VERSION_CODES.R)) {
            special.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            normal.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        }
        return PermissionBuilder(activity, fragment, normal, special)
    }

    fun permissions(vararg permissions: String) = permissions(listOf(*permissions))
}
