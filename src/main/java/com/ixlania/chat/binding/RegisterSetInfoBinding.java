/*
 * Binds R.layout.activity_register_set_info_layout, a ScrollView-rooted layout, to eighteen typed
 * view fields plus the root. The inflate overloads build the tree and pass its root to bind. bind
 * looks up every required id in a fixed order and calls the private constructor only when all
 * eighteen are found; otherwise it throws a NullPointerException carrying the resource name of the
 * first missing id. Because the constructor is private, bind is the only path to an instance, so
 * every public field is non-null once an instance exists.
 */
package com.ixlania.chat.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlania.chat.R;

public final class RegisterSetInfoBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final TextView chooseBirthday;
    /**
     * The only editable field here; every other child is a TextView, an ImageView or a
     * RelativeLayout.
     */
    @NonNull
    public final EditText etNickname;
    @NonNull
    public final ImageView imgHeadMan;
    @NonNull
    public final ImageView imgHeadWoman;
    @NonNull
    public final ImageView imgRandom;
    @NonNull
    public final TextView labelBirthday;
    @NonNull
    public final RelativeLayout rdBirthday;
    @NonNull
    public final RelativeLayout rdNickname;
    @NonNull
    public final RelativeLayout rlHeadMan;
    @NonNull
    public final RelativeLayout rlHeadWoman;
    @NonNull
    public final RelativeLayout rlRandom;
    @NonNull
    public final TextView submitTv;
    @NonNull
    public final TextView tv1;
    @NonNull
    public final TextView tv2;
    @NonNull
    public final TextView tvMan;
    @NonNull
    public final TextView tvRandom;
    @NonNull
    public final TextView tvTipBottom;
    @NonNull
    public final TextView tvWoman;
    /**
     * Private so that instances come only from bind, after each argument has been checked for
     * null.
     */
    private RegisterSetInfoBinding(@NonNull ScrollView rootView, @NonNull TextView chooseBirthday,
            @NonNull EditText etNickname, @NonNull ImageView imgHeadMan,
            @NonNull ImageView imgHeadWoman, @NonNull ImageView imgRandom,
            @NonNull TextView labelBirthday, @NonNull RelativeLayout rdBirthday,
            @NonNull RelativeLayout rdNickname, @NonNull RelativeLayout rlHeadMan,
            @NonNull RelativeLayout rlHeadWoman, @NonNull RelativeLayout rlRandom,
            @NonNull TextView submitTv, @NonNull TextView tv1, @NonNull TextView tv2,
            @NonNull TextView tvMan, @NonNull TextView tvRandom, @NonNull TextView tvTipBottom,
            @NonNull TextView tvWoman) {
        this.rootView = rootView;
        this.chooseBirthday = chooseBirthday;
        this.etNickname = etNickname;
        this.imgHeadMan = imgHeadMan;
        this.imgHeadWoman = imgHeadWoman;
        this.imgRandom = imgRandom;
        this.labelBirthday = labelBirthday;
        this.rdBirthday = rdBirthday;
        this.rdNickname = rdNickname;
        this.rlHeadMan = rlHeadMan;
        this.rlHeadWoman = rlHeadWoman;
        this.rlRandom = rlRandom;
        this.submitTv = submitTv;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tvMan = tvMan;
        this.tvRandom = tvRandom;
        this.tvTipBottom = tvTipBottom;
        this.tvWoman = tvWoman;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Delegates with no parent and no attaching. With a null parent, LayoutInflater has no
     * container from which to derive the root's layout parameters.
     */
    @NonNull
    public static RegisterSetInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RegisterSetInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so the inflater returns the layout's own root rather than parent. With true
        // it would return parent, and bind would then cast and search the wrong view.
        View root = inflater.inflate(R.layout.activity_register_set_info_layout, parent, false);
        // addView needs a non-null parent here; passing attachToParent as true with a null parent
        // fails before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RegisterSetInfoBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block turns each null lookup into a jump past the return, leaving id set to
        // the view that was not found.
        missingId: {
            // findViewById searches rootView and its descendants, so an id may sit at any depth of
            // the tree. The generic result is checked against each local's type, so an id declared
            // on a different widget class throws ClassCastException at this assignment.
            id = R.id.chooseBirthday;
            TextView chooseBirthday = rootView.findViewById(id);
            if (chooseBirthday == null) {
                break missingId;
            }

            id = R.id.etNickname;
            EditText etNickname = rootView.findViewById(id);
            if (etNickname == null) {
                break missingId;
            }

            id = R.id.imgHeadMan;
            ImageView imgHeadMan = rootView.findViewById(id);
            if (imgHeadMan == null) {
                break missingId;
            }

            id = R.id.imgHeadWoman;
            ImageView imgHeadWoman = rootView.findViewById(id);
            if (imgHeadWoman == null) {
                break missingId;
            }

            id = R.id.imgRandom;
            ImageView imgRandom = rootView.findViewById(id);
            if (imgRandom == null) {
                break missingId;
            }

            id = R.id.labelBirthday;
            TextView labelBirthday = rootView.findViewById(id);
            if (labelBirthday == null) {
                break missingId;
            }

            id = R.id.rdBirthday;
            RelativeLayout rdBirthday = rootView.findViewById(id);
            if (rdBirthday == null) {
                break missingId;
            }

            id = R.id.rdNickname;
            RelativeLayout rdNickname = rootView.findViewById(id);
            if (rdNickname == null) {
                break missingId;
            }

            id = R.id.rlHeadMan;
            RelativeLayout rlHeadMan = rootView.findViewById(id);
            if (rlHeadMan == null) {
                break missingId;
            }

            id = R.id.rlHeadWoman;
            RelativeLayout rlHeadWoman = rootView.findViewById(id);
            if (rlHeadWoman == null) {
                break missingId;
            }

            id = R.id.rlRandom;
            RelativeLayout rlRandom = rootView.findViewById(id);
            if (rlRandom == null) {
                break missingId;
            }

            id = R.id.submitTv;
            TextView submitTv = rootView.findViewById(id);
            if (submitTv == null) {
                break missingId;
            }

            id = R.id.tv1;
            TextView tv1 = rootView.findViewById(id);
            if (tv1 == null) {
                break missingId;
            }

            id = R.id.tv2;
            TextView tv2 = rootView.findViewById(id);
            if (tv2 == null) {
                break missingId;
            }

            id = R.id.tvMan;
            TextView tvMan = rootView.findViewById(id);
            if (tvMan == null) {
                break missingId;
            }

            id = R.id.tvRandom;
            TextView tvRandom = rootView.findViewById(id);
            if (tvRandom == null) {
                break missingId;
            }

            id = R.id.tvTipBottom;
            TextView tvTipBottom = rootView.findViewById(id);
            if (tvTipBottom == null) {
                break missingId;
            }

            id = R.id.tvWoman;
            TextView tvWoman = rootView.findViewById(id);
            if (tvWoman == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ScrollView; any other root makes bind
            // throw ClassCastException even when every child id is present.
            return new RegisterSetInfoBinding((ScrollView) rootView, chooseBirthday, etNickname,
                    imgHeadMan, imgHeadWoman, imgRandom, labelBirthday, rdBirthday, rdNickname,
                    rlHeadMan, rlHeadWoman, rlRandom, submitTv, tv1, tv2, tvMan, tvRandom,
                    tvTipBottom, tvWoman);
        }
        // getResourceName returns the full package:type/entry name, so the message identifies the
        // missing view. For example, a layout lacking tvWoman fails here only after the seventeen
        // earlier lookups succeed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
