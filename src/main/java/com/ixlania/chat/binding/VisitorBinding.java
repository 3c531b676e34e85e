/*
 * Binds R.layout.activity_visitor, rooted at a RelativeLayout, to four typed children: a
 * LinearLayout, a RecyclerView, a SmartRefreshLayout and a TextView. inflate produces the tree,
 * and bind checks every id before building the instance. If any is missing, bind throws a
 * NullPointerException named after the first missing one.
 */
package com.ixlania.chat.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class VisitorBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final LinearLayout bottomLl;
    @NonNull
    public final RecyclerView contentRv;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final TextView vipTv;
    private VisitorBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottomLl,
            @NonNull RecyclerView contentRv, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull TextView vipTv) {
        this.rootView = rootView;
        this.bottomLl = bottomLl;
        this.contentRv = contentRv;
        this.refreshLayout = refreshLayout;
        this.vipTv = vipTv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VisitorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VisitorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the returned view is the layout root. parent, when given,
        // only supplies layout parameters until the optional addView below, which needs parent
        // non-null.
        View root = inflater.inflate(R.layout.activity_visitor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VisitorBinding bind(@NonNull View rootView) {
        int id;
        // Each null lookup exits the block with id on that lookup. A layout missing both bottom_ll
        // and vip_tv reports bottom_ll, since it is checked first.
        missingId: {
            id = R.id.bottom_ll;
            LinearLayout bottomLl = rootView.findViewById(id);
            if (bottomLl == null) {
                break missingId;
            }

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

            id = R.id.vip_tv;
            TextView vipTv = rootView.findViewById(id);
            if (vipTv == null) {
                break missingId;
            }

            // The root must be a RelativeLayout for this cast to succeed.
            return new VisitorBinding((RelativeLayout) rootView, bottomLl, contentRv,
                    refreshLayout, vipTv);
        }
        // Resolves the failing id to its resource name for the message; reaching this line means
        // the lookup for id returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
