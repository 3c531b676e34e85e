/*
 * Gives typed access to the two required children of the activity_actor_video_picture resource: a
 * RecyclerView and a SmartRefreshLayout under a LinearLayout root. Both inflate overloads end in
 * bind. bind finds the two children and constructs the binding, or throws and names the first one
 * that is absent.
 */
package com.ixlania.chat.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActorVideoPictureBinding implements ViewBinding {
    /**
     * The root, exposed by getRoot typed as LinearLayout.
     */
    private final LinearLayout rootView;

    public final RecyclerView contentRv;

    public final SmartRefreshLayout refreshLayout;

    private ActorVideoPictureBinding(LinearLayout rootView, RecyclerView contentRv,
            SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.contentRv = contentRv;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root has no container layout params and the caller must
     * attach it.
     */
    public static ActorVideoPictureBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout params during inflation. The root is added with addView only
     * if attachToParent is true, which fails on a null parent.
     */
    public static ActorVideoPictureBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_actor_video_picture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * content_rv is checked before refreshLayout, so that id is reported if both are absent.
     */
    public static ActorVideoPictureBinding bind(View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            id = R.id.content_rv;
            RecyclerView contentRv = rootView.findViewById(id);
            if (contentRv == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the root itself is a LinearLayout.
            return new ActorVideoPictureBinding((LinearLayout) rootView, contentRv, refreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
