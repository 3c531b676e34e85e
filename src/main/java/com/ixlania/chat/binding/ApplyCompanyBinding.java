/*
 * Gives typed access to the views of the activity_apply_company_layout resource: five EditText
 * fields, an agreement image and label, a head image inside a tappable row, and an action
 * TextView, all under a ScrollView root. Both inflate overloads build the tree and hand the root
 * to bind. bind checks the ten required children in declaration order and passes them to the
 * private constructor. The constructor is reached only after all ten lookups succeed, so none of
 * the public fields is null, and a missing child ends binding with an exception.
 */
package com.ixlania.chat.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixlania.chat.R;

public final class ApplyCompanyBinding implements ViewBinding {
    /**
     * The inflated root, exposed through getRoot typed as ScrollView.
     */
    private final ScrollView rootView;

    public final ImageView agreeIv;

    public final TextView agreeTv;

    public final EditText applyCountEt;

    public final EditText applyNameEt;

    public final EditText companyNameEt;

    public final EditText contactEt;

    public final ImageView headImgIv;

    public final EditText idCardEt;

    public final TextView shareNowTv;

    public final LinearLayout uploadHeadImgLl;

    private ApplyCompanyBinding(ScrollView rootView, ImageView agreeIv, TextView agreeTv,
            EditText applyCountEt, EditText applyNameEt, EditText companyNameEt, EditText contactEt,
            ImageView headImgIv, EditText idCardEt, TextView shareNowTv,
            LinearLayout uploadHeadImgLl) {
        this.rootView = rootView;
        this.agreeIv = agreeIv;
        this.agreeTv = agreeTv;
        this.applyCountEt = applyCountEt;
        this.applyNameEt = applyNameEt;
        this.companyNameEt = companyNameEt;
        this.contactEt = contactEt;
        this.headImgIv = headImgIv;
        this.idCardEt = idCardEt;
        this.shareNowTv = shareNowTv;
        this.uploadHeadImgLl = uploadHeadImgLl;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root has no container layout params and stays detached until
     * the caller adds it.
     */
    public static ApplyCompanyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent while attach is false lets the inflater build layout params without
     * attaching. addView then attaches the root only if attachToParent is true, which needs a
     * non-null parent.
     */
    public static ApplyCompanyBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_apply_company_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookups run from agree_iv through upload_head_img_ll, and the first one that returns
     * null leaves its id behind. If agree_tv and id_card_et were both absent, agree_tv would be
     * reported and id_card_et never searched.
     */
    public static ApplyCompanyBinding bind(View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            id = R.id.agree_iv;
            ImageView agreeIv = rootView.findViewById(id);
            if (agreeIv == null) {
                break missingId;
            }

            id = R.id.agree_tv;
            TextView agreeTv = rootView.findViewById(id);
            if (agreeTv == null) {
                break missingId;
            }

            id = R.id.apply_count_et;
            EditText applyCountEt = rootView.findViewById(id);
            if (applyCountEt == null) {
                break missingId;
            }

            id = R.id.apply_name_et;
            EditText applyNameEt = rootView.findViewById(id);
            if (applyNameEt == null) {
                break missingId;
            }

            id = R.id.company_name_et;
            EditText companyNameEt = rootView.findViewById(id);
            if (companyNameEt == null) {
                break missingId;
            }

            id = R.id.contact_et;
            EditText contactEt = rootView.findViewById(id);
            if (contactEt == null) {
                break missingId;
            }

            // head_img_iv and upload_head_img_ll are looked up separately, so each must be found
            // somewhere under rootView for the binding to be created.
            id = R.id.head_img_iv;
            ImageView headImgIv = rootView.findViewById(id);
            if (headImgIv == null) {
                break missingId;
            }

            id = R.id.id_card_et;
            EditText idCardEt = rootView.findViewById(id);
            if (idCardEt == null) {
                break missingId;
            }

            id = R.id.share_now_tv;
            TextView shareNowTv = rootView.findViewById(id);
            if (shareNowTv == null) {
                break missingId;
            }

            id = R.id.upload_head_img_ll;
            LinearLayout uploadHeadImgLl = rootView.findViewById(id);
            if (uploadHeadImgLl == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the root itself is a ScrollView.
            return new ApplyCompanyBinding((ScrollView) rootView, agreeIv, agreeTv, applyCountEt,
                    applyNameEt, companyNameEt, contactEt, headImgIv, idCardEt, shareNowTv,
                    uploadHeadImgLl);
        }
        // The message gives the full resource name of the first absent child rather than its int
        // id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
