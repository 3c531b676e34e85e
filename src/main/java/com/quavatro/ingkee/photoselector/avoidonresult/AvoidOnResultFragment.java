/*
 * Lets a result go to a callback instead of the host activity's onActivityResult. startForResult
 * stores the callback keyed by its hash code and uses that same number as the request code.
 * onActivityResult looks it up, removes it, then invokes it, so each stored callback fires at most
 * once, and a second callback with an equal hash replaces the first in the map.
 */
package com.quavatro.ingkee.photoselector.avoidonresult;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

public class AvoidOnResultFragment extends Fragment {
    private SparseArray<AvoidOnResultHelper.ResultCallback> callbacks = new SparseArray<>();

    public void startForResult(Intent intent, AvoidOnResultHelper.ResultCallback callback) {
        // the callback's hash code doubles as the request code
        callbacks.put(callback.hashCode(), callback);
        startActivityForResult(intent, callback.hashCode());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        AvoidOnResultHelper.ResultCallback callback = callbacks.get(requestCode);
        if (callback != null) {
            callbacks.remove(requestCode);
            callback.onResult(resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the callback map alive across configuration changes while
        // the started activity is open.
        setRetainInstance(true);
    }
}
