/*
 * Binds the activity_system_message_layout layout, a LinearLayout root holding a RecyclerView and
 * a SmartRefreshLayout. inflate produces the tree and passes it to bind. bind looks up content_rv
 * and then refreshLayout, returning an instance only when both exist and otherwise throwing with
 * the missing id's name.
 */
package com.ixlania.chat.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class SystemMessageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView contentRv;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    private SystemMessageBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView contentRv,
                                 @NonNull SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.contentRv = contentRv;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SystemMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, then adds the root to parent only if asked; parent must be
     * non-null in that case.
     */
    @NonNull
    public static SystemMessageBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_system_message_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SystemMessageBinding bind(@NonNull View rootView) {
        int id;
        // A missing content_rv breaks here before refreshLayout is tried, so the message reports
        // content_rv even when both views are absent.
        missingId:
        {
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

            // Reached only when both views were found; the root must be a LinearLayout for the
            // cast to succeed.
            return new SystemMessageBinding((LinearLayout) rootView, contentRv, refreshLayout);
        }
        // Builds the exception message from the resource name of the last id tried.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
