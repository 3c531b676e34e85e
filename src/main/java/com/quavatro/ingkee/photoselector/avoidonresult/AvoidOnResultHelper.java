/*
 * Gives any Activity a callback-style startForResult by attaching a view-less
 * AvoidOnResultFragment under the tag AvoidOnResult and forwarding each request to it. The
 * fragment is looked up by that tag first, so every helper built on the same activity shares one
 * fragment and its callback map instead of adding another.
 */
package com.quavatro.ingkee.photoselector.avoidonresult;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;

public class AvoidOnResultHelper {
    private AvoidOnResultFragment fragment;

    public interface ResultCallback {
        void onResult(int resultCode, Intent data);
    }

    public AvoidOnResultHelper(Activity activity) {
        fragment = getOrAddFragment(activity);
    }

    private AvoidOnResultFragment findFragment(Activity activity) {
        FragmentManager fragmentManager = activity.getFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag("AvoidOnResult");
        return (AvoidOnResultFragment) fragment;
    }

    private AvoidOnResultFragment getOrAddFragment(Activity activity) {
        AvoidOnResultFragment fragment = findFragment(activity);
        if (fragment == null) {
            fragment = new AvoidOnResultFragment();
            FragmentManager fragmentManager = activity.getFragmentManager();
            fragmentManager.beginTransaction()
                .add(fragment, "AvoidOnResult")
                .commitAllowingStateLoss();
            // Runs the queued add at once, so the fragment is attached before startForResult calls
            // startActivityForResult on it.
            fragmentManager.executePendingTransactions();
        }
        return fragment;
    }

    public void startForResult(Intent intent, ResultCallback callback) {
        fragment.startForResult(intent, callback);
    }
}
