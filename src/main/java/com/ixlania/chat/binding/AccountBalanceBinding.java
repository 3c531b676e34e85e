/*
 * Gives typed access to the views of the activity_account_balance_layout resource. The inflate
 * methods build the view tree and pass its root to bind. bind looks up each required child once
 * and hands them all to the private constructor. A binding exists only after every lookup
 * succeeded, so no public field is null; a missing child ends in an exception instead.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class AccountBalanceBinding implements ViewBinding {
    /**
     * The inflated root, reachable only through getRoot, which narrows the interface's View return
     * type to LinearLayout.
     */
    private final LinearLayout rootView;

    public final RecyclerView contentRv;

    public final TextView desTv;

    public final TextView incomeTv;

    public final TextView leftNumberTv;

    public final TextView monthTv;

    public final TextView outComeTv;

    public final SmartRefreshLayout refreshLayout;

    public final LinearLayout yearLl;

    public final TextView yearTv;

    private AccountBalanceBinding(LinearLayout rootView, RecyclerView contentRv, TextView desTv,
            TextView incomeTv, TextView leftNumberTv, TextView monthTv, TextView outComeTv,
            SmartRefreshLayout refreshLayout, LinearLayout yearLl, TextView yearTv) {
        this.rootView = rootView;
        this.contentRv = contentRv;
        this.desTv = desTv;
        this.incomeTv = incomeTv;
        this.leftNumberTv = leftNumberTv;
        this.monthTv = monthTv;
        this.outComeTv = outComeTv;
        this.refreshLayout = refreshLayout;
        this.yearLl = yearLl;
        this.yearTv = yearTv;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no container layout params and is attached
     * nowhere; the caller must place getRoot() in a view tree itself.
     */
    public static AccountBalanceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets parent only so it can build layout params for the root, and never attaches
     * it. Attaching happens through addView, and only when attachToParent is true. In that case
     * parent must be non-null, or addView throws a NullPointerException.
     */
    public static AccountBalanceBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_account_balance_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the nine children in a fixed order, from content_rv to year_tv, and findViewById
     * searches rootView and all its descendants. If des_tv and month_tv were both absent, id would
     * still hold des_tv when the block is left, so only des_tv is reported.
     */
    public static AccountBalanceBinding bind(View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            id = R.id.content_rv;
            RecyclerView contentRv = rootView.findViewById(id);
            if (contentRv == null) {
                break missingId;
            }

            id = R.id.des_tv;
            TextView desTv = rootView.findViewById(id);
            if (desTv == null) {
                break missingId;
            }

            id = R.id.income_tv;
            TextView incomeTv = rootView.findViewById(id);
            if (incomeTv == null) {
                break missingId;
            }

            id = R.id.left_number_tv;
            TextView leftNumberTv = rootView.findViewById(id);
            if (leftNumberTv == null) {
                break missingId;
            }

            id = R.id.month_tv;
            TextView monthTv = rootView.findViewById(id);
            if (monthTv == null) {
                break missingId;
            }

            id = R.id.out_come_tv;
            TextView outComeTv = rootView.findViewById(id);
            if (outComeTv == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.year_ll;
            LinearLayout yearLl = rootView.findViewById(id);
            if (yearLl == null) {
                break missingId;
            }

            id = R.id.year_tv;
            TextView yearTv = rootView.findViewById(id);
            if (yearTv == null) {
                break missingId;
            }

            // Reached only when all lookups succeeded; the cast throws ClassCastException if the
            // root itself is not a LinearLayout.
            return new AccountBalanceBinding((LinearLayout) rootView, contentRv, desTv, incomeTv,
                    leftNumberTv, monthTv, outComeTv, refreshLayout, yearLl, yearTv);
        }
        // getResourceName turns the failed id into its full package:type/entry name, so the
        // message names the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
