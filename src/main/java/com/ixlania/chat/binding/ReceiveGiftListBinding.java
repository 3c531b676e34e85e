/*
 * Binds the tree inflated from activity_receive_gift_list_layout, a LinearLayout root holding a
 * RecyclerView and a SmartRefreshLayout. bind finds content_rv first and then refreshLayout,
 * throwing a NullPointerException with the resource name of whichever lookup fails first. The
 * inflate overloads create the tree and pass it through bind, so instances never hold a null
 * child.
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

public final class ReceiveGiftListBinding implements ViewBinding {

    private final LinearLayout root;


    public final RecyclerView contentRv;


    public final SmartRefreshLayout refreshLayout;

    /**
     * Private; reached only from bind after both lookups have returned non-null views.
     */
    private ReceiveGiftListBinding(LinearLayout root,
                                  RecyclerView contentRv,
                                  SmartRefreshLayout refreshLayout) {

        this.root = root;
        this.contentRv = contentRv;
        this.refreshLayout = refreshLayout;
    }

    public static ReceiveGiftListBinding bind(View view) {

        int id = R.id.content_rv;
        RecyclerView contentRv = (RecyclerView)view.findViewById(id);
        if (contentRv != null) {
            id = R.id.refreshLayout;
            // The element with id refreshLayout must be a SmartRefreshLayout or a subclass;
            // another class makes this cast throw ClassCastException before the null check.
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout)view.findViewById(id);
            if (refreshLayout != null)
                return new ReceiveGiftListBinding((LinearLayout)view, contentRv, refreshLayout);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ReceiveGiftListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ReceiveGiftListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the layout's own root comes back for bind; it is
        // added to parent only when attachToParent is true, and then parent must not be null.
        View view = inflater.inflate(R.layout.activity_receive_gift_list_layout, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }
}
