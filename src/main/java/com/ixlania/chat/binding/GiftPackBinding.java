/*
 * Wraps the tree inflated from activity_gift_pack_layout, holding its LinearLayout root, a
 * RecyclerView and a TextView. bind finds the two children by id and throws a NullPointerException
 * naming the first id it cannot find. Otherwise it stores both children with the root. The inflate
 * overloads build the tree and pass it through bind, so every instance holds non-null views.
 */
package com.ixlania.chat.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;

public final class GiftPackBinding implements ViewBinding {

    private final LinearLayout root;


    public final RecyclerView contentRv;


    public final TextView giftNumberTv;

    private GiftPackBinding(LinearLayout root, RecyclerView contentRv, TextView giftNumberTv) {

        this.root = root;
        this.contentRv = contentRv;
        this.giftNumberTv = giftNumberTv;
    }

    public static GiftPackBinding bind(View view) {

        // content_rv is searched first; if it is absent, gift_number_tv is never looked up and the
        // message names content_rv.
        int id = R.id.content_rv;
        RecyclerView contentRv = (RecyclerView)view.findViewById(id);
        if (contentRv != null) {
            id = R.id.gift_number_tv;
            TextView giftNumberTv = (TextView)view.findViewById(id);
            if (giftNumberTv != null)
                return new GiftPackBinding((LinearLayout)view, contentRv, giftNumberTv);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static GiftPackBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GiftPackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here, so inflate returns the layout's own root rather than parent,
        // and that root is what bind needs; parent only supplies layout parameters. Attachment is
        // done by hand on the next line, so parent must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.activity_gift_pack_layout, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }
}
