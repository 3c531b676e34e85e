/*
 * Gives typed access to the three required children of the activity_actor_pager resource, whose
 * root is a FrameLayout. inflate builds the tree and bind checks each child before the private
 * constructor runs. A missing child stops binding with an exception.
 */
package com.ixlania.chat.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixlania.chat.R;

public final class ActorPagerBinding implements ViewBinding {
    /**
     * The root view, returned by getRoot typed as FrameLayout.
     */
    private final FrameLayout rootView;

    public final ImageView backIv;

    public final TextView errorBtn;

    public final ProgressBar loadPb;

    private ActorPagerBinding(FrameLayout rootView, ImageView backIv, TextView errorBtn,
            ProgressBar loadPb) {
        this.rootView = rootView;
        this.backIv = backIv;
        this.errorBtn = errorBtn;
        this.loadPb = loadPb;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActorPagerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation uses parent only for layout params; the root is added with addView only if
     * attachToParent is true, which needs a non-null parent.
     */
    public static ActorPagerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_actor_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookups for back_iv, error_btn and load_pb run in that order, and the first null one is
     * reported.
     */
    public static ActorPagerBinding bind(View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            id = R.id.back_iv;
            ImageView backIv = rootView.findViewById(id);
            if (backIv == null) {
                break missingId;
            }

            id = R.id.error_btn;
            TextView errorBtn = rootView.findViewById(id);
            if (errorBtn == null) {
                break missingId;
            }

            id = R.id.load_pb;
            ProgressBar loadPb = rootView.findViewById(id);
            if (loadPb == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the root itself is a FrameLayout.
            return new ActorPagerBinding((FrameLayout) rootView, backIv, errorBtn, loadPb);
        }
        // The resource name of the first absent id goes into the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
