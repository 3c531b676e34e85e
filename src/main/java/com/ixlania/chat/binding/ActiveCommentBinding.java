/*
 * Gives typed access to the views of the activity_active_comment_layout resource. inflate creates
 * the tree and passes its root to bind. bind resolves seven required children and builds the
 * binding through the private constructor. No public field can be null, because bind throws before
 * construction if any child is absent.
 */
package com.ixlania.chat.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActiveCommentBinding implements ViewBinding {
    /**
     * The inflated root, returned by getRoot typed as LinearLayout.
     */
    private final LinearLayout rootView;

    public final EditText commentEt;

    public final RelativeLayout commentRl;

    public final RecyclerView contentRv;

    public final TextView numberTv;

    public final SmartRefreshLayout refreshLayout;

    public final TextView sendIv;

    /**
     * Typed as plain View, so the view at top_v may be any widget without a ClassCastException at
     * lookup.
     */
    public final View topV;

    private ActiveCommentBinding(LinearLayout rootView, EditText commentEt, RelativeLayout commentRl,
            RecyclerView contentRv, TextView numberTv, SmartRefreshLayout refreshLayout,
            TextView sendIv, View topV) {
        this.rootView = rootView;
        this.commentEt = commentEt;
        this.commentRl = commentRl;
        this.contentRv = contentRv;
        this.numberTv = numberTv;
        this.refreshLayout = refreshLayout;
        this.sendIv = sendIv;
        this.topV = topV;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no container layout params and is attached
     * nowhere.
     */
    public static ActiveCommentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout params during inflation. The root is added with addView only
     * when attachToParent is true, which then needs a non-null parent.
     */
    public static ActiveCommentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_active_comment_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run from comment_et to top_v and stop at the first null. When several views are
     * absent, the id reported is the one checked earliest.
     */
    public static ActiveCommentBinding bind(View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            id = R.id.comment_et;
            EditText commentEt = rootView.findViewById(id);
            if (commentEt == null) {
                break missingId;
            }

            id = R.id.comment_rl;
            RelativeLayout commentRl = rootView.findViewById(id);
            if (commentRl == null) {
                break missingId;
            }

            id = R.id.content_rv;
            RecyclerView contentRv = rootView.findViewById(id);
            if (contentRv == null) {
                break missingId;
            }

            id = R.id.number_tv;
            TextView numberTv = rootView.findViewById(id);
            if (numberTv == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.send_iv;
            // Assigning the result to TextView inserts a cast, so a view of an unrelated type at
            // send_iv throws ClassCastException here rather than returning null.
            TextView sendIv = rootView.findViewById(id);
            if (sendIv == null) {
                break missingId;
            }

            id = R.id.top_v;
            View topV = rootView.findViewById(id);
            if (topV == null) {
                break missingId;
            }

            // The root must itself be a LinearLayout, or this cast throws ClassCastException.
            return new ActiveCommentBinding((LinearLayout) rootView, commentEt, commentRl,
                    contentRv, numberTv, refreshLayout, sendIv, topV);
        }
        // The id still holds the failed lookup, and its resource name goes into the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
