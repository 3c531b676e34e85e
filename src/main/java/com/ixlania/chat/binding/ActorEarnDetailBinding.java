/*
 * Gives typed access to the views of the activity_actor_earn_detail_layout resource. Both inflate
 * overloads end in bind. bind finds six required children under the root and passes them to the
 * private constructor. A binding is built only when every child was found, so its public fields
 * are never null.
 */
package com.ixlania.chat.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActorEarnDetailBinding implements ViewBinding {
    /**
     * The root view, typed as LinearLayout and exposed through getRoot.
     */
    private final LinearLayout rootView;

    public final RecyclerView contentRv;

    public final ImageView headIv;

    public final TextView nickTv;

    public final SmartRefreshLayout refreshLayout;

    public final TextView todayTv;

    public final TextView totalTv;

    private ActorEarnDetailBinding(LinearLayout rootView, RecyclerView contentRv, ImageView headIv,
            TextView nickTv, SmartRefreshLayout refreshLayout, TextView todayTv, TextView totalTv) {
        this.rootView = rootView;
        this.contentRv = contentRv;
        this.headIv = headIv;
        this.nickTv = nickTv;
        this.refreshLayout = refreshLayout;
        this.todayTv = todayTv;
        this.totalTv = totalTv;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root has no container layout params and stays detached.
     */
    public static ActorEarnDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent with attach set to false lets the inflater build layout params for the root
     * without adding it. The addView call does the attaching, only when attachToParent is true,
     * and then fails on a null parent.
     */
    public static ActorEarnDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_actor_earn_detail_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks run from content_rv to total_tv. A null at any step leaves its id in id and skips the
     * remaining lookups.
     */
    public static ActorEarnDetailBinding bind(View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            id = R.id.content_rv;
            RecyclerView contentRv = rootView.findViewById(id);
            if (contentRv == null) {
                break missingId;
            }

            id = R.id.head_iv;
            ImageView headIv = rootView.findViewById(id);
            if (headIv == null) {
                break missingId;
            }

            id = R.id.nick_tv;
            TextView nickTv = rootView.findViewById(id);
            if (nickTv == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.today_tv;
            TextView todayTv = rootView.findViewById(id);
            if (todayTv == null) {
                break missingId;
            }

            id = R.id.total_tv;
            TextView totalTv = rootView.findViewById(id);
            if (totalTv == null) {
                break missingId;
            }

            // Runs only after all six lookups succeeded; the cast requires the root itself to be a
            // LinearLayout.
            return new ActorEarnDetailBinding((LinearLayout) rootView, contentRv, headIv, nickTv,
                    refreshLayout, todayTv, totalTv);
        }
        // The message carries the full resource name of the first absent view, not the bare int.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
