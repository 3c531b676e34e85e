/*
 * Binds the activity_serve_list layout, whose root is a FrameLayout, to a RecyclerView, a TextView
 * and a SmartRefreshLayout. inflate creates the tree and hands it to bind. bind resolves
 * content_rv, empty_tv and refreshLayout in that order and throws on the first one that is absent,
 * so callers get either all three views or an exception.
 */
package com.ixlania.chat.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ServeListBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView contentRv;

    @NonNull
    public final TextView emptyTv;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    private ServeListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView contentRv,
                             @NonNull TextView emptyTv, @NonNull SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.contentRv = contentRv;
        this.emptyTv = emptyTv;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ServeListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null whenever attachToParent is true. It is also passed to the inflater
     * so the root takes layout parameters from it without being attached there.
     */
    @NonNull
    public static ServeListBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_serve_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ServeListBinding bind(@NonNull View rootView) {
        int id;
        // The first null lookup jumps past the return, and id still holds that lookup's id. So if
        // only empty_tv is absent, the message is "Missing required view with ID: " followed by
        // the full resource name of empty_tv.
        missingId:
        {
            id = R.id.content_rv;
            RecyclerView contentRv = rootView.findViewById(id);
            if (contentRv == null) {
                break missingId;
            }

            id = R.id.empty_tv;
            TextView emptyTv = rootView.findViewById(id);
            if (emptyTv == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            // Reached only after all three lookups succeed. The cast then requires the bound root
            // to be a FrameLayout, and any other root type throws ClassCastException here.
            return new ServeListBinding((FrameLayout) rootView, contentRv, emptyTv, refreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
