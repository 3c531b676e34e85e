/*
 * Gives typed access to the views of R.layout.activity_scroll_login_layout, whose root is a
 * LinearLayout. The inflate overloads create the tree and hand the root to bind. bind finds all
 * eight required children by id and only then calls the private constructor. The first id that
 * resolves to no view ends binding with a NullPointerException naming it.
 */
package com.ixlania.chat.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlania.chat.R;

public final class ScrollLoginBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final CheckBox agreeBu;
    @NonNull
    public final TextView agreeTv;
    @NonNull
    public final ImageView loginBack;
    @NonNull
    public final ImageView loginLogo;
    @NonNull
    public final TextView phoneTv;
    @NonNull
    public final TextView privateTv;
    @NonNull
    public final LinearLayout termsContainer;
    @NonNull
    public final ImageView weChatTv;
    private ScrollLoginBinding(@NonNull LinearLayout rootView, @NonNull CheckBox agreeBu,
            @NonNull TextView agreeTv, @NonNull ImageView loginBack, @NonNull ImageView loginLogo,
            @NonNull TextView phoneTv, @NonNull TextView privateTv,
            @NonNull LinearLayout termsContainer, @NonNull ImageView weChatTv) {
        this.rootView = rootView;
        this.agreeBu = agreeBu;
        this.agreeTv = agreeTv;
        this.loginBack = loginBack;
        this.loginLogo = loginLogo;
        this.phoneTv = phoneTv;
        this.privateTv = privateTv;
        this.termsContainer = termsContainer;
        this.weChatTv = weChatTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScrollLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for the three-argument overload with no parent, so the root's layout
        // parameters are not set from any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScrollLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the inflater returns the layout's root, which bind needs. Attaching
        // to parent, when asked, happens next and requires parent to be non-null.
        View root = inflater.inflate(R.layout.activity_scroll_login_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollLoginBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order. A null result breaks here with id left at the failing
        // lookup; for example, a missing login_logo is reported even if we_chat_tv is also absent.
        missingId: {
            id = R.id.agree_bu;
            CheckBox agreeBu = rootView.findViewById(id);
            if (agreeBu == null) {
                break missingId;
            }

            id = R.id.agree_tv;
            TextView agreeTv = rootView.findViewById(id);
            if (agreeTv == null) {
                break missingId;
            }

            id = R.id.login_back;
            ImageView loginBack = rootView.findViewById(id);
            if (loginBack == null) {
                break missingId;
            }

            id = R.id.login_logo;
            ImageView loginLogo = rootView.findViewById(id);
            if (loginLogo == null) {
                break missingId;
            }

            id = R.id.phone_tv;
            TextView phoneTv = rootView.findViewById(id);
            if (phoneTv == null) {
                break missingId;
            }

            id = R.id.private_tv;
            TextView privateTv = rootView.findViewById(id);
            if (privateTv == null) {
                break missingId;
            }

            id = R.id.terms_container;
            LinearLayout termsContainer = rootView.findViewById(id);
            if (termsContainer == null) {
                break missingId;
            }

            id = R.id.we_chat_tv;
            ImageView weChatTv = rootView.findViewById(id);
            if (weChatTv == null) {
                break missingId;
            }

            return new ScrollLoginBinding((LinearLayout) rootView, agreeBu, agreeTv, loginBack,
                    loginLogo, phoneTv, privateTv, termsContainer, weChatTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
