/*
 * Gives typed access to the views of the activity_alipay_account_layout resource: three EditText
 * inputs, labels, an image in a frame and a submit TextView, all under a ScrollView root. inflate
 * creates the tree and passes its root to bind. bind resolves the eight required children in a
 * fixed order and only then calls the private constructor. Any child that cannot be found aborts
 * binding with an exception that names it.
 */
package com.ixlania.chat.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixlania.chat.R;

public final class AlipayAccountBinding implements ViewBinding {
    /**
     * The root view, returned by getRoot typed as ScrollView.
     */
    private final ScrollView rootView;

    public final EditText alipayAccountEt;

    public final FrameLayout codeFl;

    /**
     * Declared as EditText, so the view at identity_tv must be an EditText for binding to succeed.
     */
    public final EditText identityTv;

    public final ImageView moneyCodeIv;

    public final TextView moneyDesTv;

    public final TextView nameTv;

    public final EditText realNameEt;

    public final TextView submitTv;

    private AlipayAccountBinding(ScrollView rootView, EditText alipayAccountEt, FrameLayout codeFl,
            EditText identityTv, ImageView moneyCodeIv, TextView moneyDesTv, TextView nameTv,
            EditText realNameEt, TextView submitTv) {
        this.rootView = rootView;
        this.alipayAccountEt = alipayAccountEt;
        this.codeFl = codeFl;
        this.identityTv = identityTv;
        this.moneyCodeIv = moneyCodeIv;
        this.moneyDesTv = moneyDesTv;
        this.nameTv = nameTv;
        this.realNameEt = realNameEt;
        this.submitTv = submitTv;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no container layout params and is not attached.
     */
    public static AlipayAccountBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater receives parent only to build layout params for the root. The root is added
     * with addView only when attachToParent is true, and that needs a non-null parent.
     */
    public static AlipayAccountBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_alipay_account_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first null lookup leaves its id behind and skips the later lookups. For example, if
     * code_fl and submit_tv were both absent, code_fl is reported.
     */
    public static AlipayAccountBinding bind(View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            id = R.id.alipay_account_et;
            EditText alipayAccountEt = rootView.findViewById(id);
            if (alipayAccountEt == null) {
                break missingId;
            }

            id = R.id.code_fl;
            FrameLayout codeFl = rootView.findViewById(id);
            if (codeFl == null) {
                break missingId;
            }

            id = R.id.identity_tv;
            // The result is assigned to EditText, so a view of another type at identity_tv throws
            // ClassCastException here instead of being treated as absent.
            EditText identityTv = rootView.findViewById(id);
            if (identityTv == null) {
                break missingId;
            }

            id = R.id.money_code_iv;
            ImageView moneyCodeIv = rootView.findViewById(id);
            if (moneyCodeIv == null) {
                break missingId;
            }

            id = R.id.money_des_tv;
            TextView moneyDesTv = rootView.findViewById(id);
            if (moneyDesTv == null) {
                break missingId;
            }

            id = R.id.name_tv;
            TextView nameTv = rootView.findViewById(id);
            if (nameTv == null) {
                break missingId;
            }

            id = R.id.real_name_et;
            EditText realNameEt = rootView.findViewById(id);
            if (realNameEt == null) {
                break missingId;
            }

            id = R.id.submit_tv;
            TextView submitTv = rootView.findViewById(id);
            if (submitTv == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; the cast requires the root itself to be a
            // ScrollView.
            return new AlipayAccountBinding((ScrollView) rootView, alipayAccountEt, codeFl,
                    identityTv, moneyCodeIv, moneyDesTv, nameTv, realNameEt, submitTv);
        }
        // The id of the failed lookup is turned into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
