/*
 * Holds typed references to the views of R.layout.activity_apply_verify_layout, so callers need no
 * lookups of their own. Either inflate overload builds the view tree and hands its root to bind.
 * bind looks up each required id under that root and passes the found views to the private
 * constructor. The first missing id stops binding with a NullPointerException naming it, so an
 * instance exists only when every field is non-null. The root must be a ScrollView for the cast in
 * bind to succeed.
 */
package com.ixlania.chat.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlania.chat.R;

public final class ApplyVerifyBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final TextView agreeTv;
    @NonNull
    public final ImageView headImgIv;
    @NonNull
    public final LinearLayout scrollView;
    @NonNull
    public final ImageView selfIv;
    @NonNull
    public final TextView submitNowTv;
    private ApplyVerifyBinding(@NonNull ScrollView rootView, @NonNull TextView agreeTv,
            @NonNull ImageView headImgIv, @NonNull LinearLayout scrollView,
            @NonNull ImageView selfIv, @NonNull TextView submitNowTv) {
        this.rootView = rootView;
        this.agreeTv = agreeTv;
        this.headImgIv = headImgIv;
        this.scrollView = scrollView;
        this.selfIv = selfIv;
        this.submitNowTv = submitNowTv;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ApplyVerifyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ApplyVerifyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is forced to false here, so parent only supplies layout parameters.
        // Attaching happens separately below and needs a non-null parent whenever attachToParent
        // is true.
        View root = inflater.inflate(R.layout.activity_apply_verify_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ApplyVerifyBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the id that
        // failed, so the code after the block reports that one. Lookups run in field order, so
        // when several views are missing only the first is named.
        missingId: {
            id = R.id.agree_tv;
            TextView agreeTv = rootView.findViewById(id);
            if (agreeTv == null) {
                break missingId;
            }

            id = R.id.head_img_iv;
            ImageView headImgIv = rootView.findViewById(id);
            if (headImgIv == null) {
                break missingId;
            }

            id = R.id.scrollView;
            LinearLayout scrollView = rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.self_iv;
            ImageView selfIv = rootView.findViewById(id);
            if (selfIv == null) {
                break missingId;
            }

            id = R.id.submit_now_tv;
            TextView submitNowTv = rootView.findViewById(id);
            if (submitNowTv == null) {
                break missingId;
            }

            return new ApplyVerifyBinding((ScrollView) rootView, agreeTv, headImgIv, scrollView,
                    selfIv, submitNowTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
