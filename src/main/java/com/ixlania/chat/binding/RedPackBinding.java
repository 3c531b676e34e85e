/*
 * Binds the tree inflated from activity_red_pack_layout, a LinearLayout root with two ImageViews
 * and three TextViews. bind looks up back_iv, des_tv, gold_number_tv, head_iv and nick_one_tv in
 * that order, each inside the previous null check. The first one not found ends the chain with a
 * NullPointerException naming its id. The inflate overloads inflate the layout, attach it to a
 * parent only when asked, and then bind it.
 */
package com.ixlania.chat.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlania.chat.R;

public final class RedPackBinding implements ViewBinding {

    private final LinearLayout root;


    public final ImageView backIv;


    public final TextView desTv;


    public final TextView goldNumberTv;


    public final ImageView headIv;


    public final TextView nickOneTv;

    /**
     * Every argument is non-null here because bind calls this only at the end of its chain. The
     * three TextView parameters sit next to each other, so swapped arguments would compile
     * unnoticed.
     */
    private RedPackBinding(LinearLayout root, ImageView backIv, TextView desTv, TextView goldNumberTv, ImageView headIv, TextView nickOneTv) {

        this.root = root;
        this.backIv = backIv;
        this.desTv = desTv;
        this.goldNumberTv = goldNumberTv;
        this.headIv = headIv;
        this.nickOneTv = nickOneTv;
    }

    public static RedPackBinding bind(View view) {

        // Example: if gold_number_tv is missing, back_iv and des_tv are found, id becomes
        // R.id.gold_number_tv and the lookup returns null. head_iv and nick_one_tv are never
        // searched, and the message names gold_number_tv.
        int id = R.id.back_iv;
        ImageView backIv = (ImageView)view.findViewById(id);
        if (backIv != null) {
            id = R.id.des_tv;
            TextView desTv = (TextView)view.findViewById(id);
            if (desTv != null) {
                id = R.id.gold_number_tv;
                TextView goldNumberTv = (TextView)view.findViewById(id);
                if (goldNumberTv != null) {
                    id = R.id.head_iv;
                    ImageView headIv = (ImageView)view.findViewById(id);
                    if (headIv != null) {
                        id = R.id.nick_one_tv;
                        TextView nickOneTv = (TextView)view.findViewById(id);
                        if (nickOneTv != null)
                            return new RedPackBinding((LinearLayout)view, backIv, desTv, goldNumberTv, headIv, nickOneTv);
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static RedPackBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RedPackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout's root rather than parent; parent
        // only shapes its LayoutParams. Since attachment happens before bind, a bind failure
        // leaves the view already in parent.
        View view = inflater.inflate(R.layout.activity_red_pack_layout, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    /**
     * Returns the LinearLayout root cast in bind; that cast throws ClassCastException if the
     * inflated root is of another class.
     */
    @Override
    public LinearLayout getRoot() {
        return this.root;
    }
}
