/*
 * Gives typed access to the two required children of the activity_actor_verifying_layout resource,
 * whose root is a ScrollView. inflate passes the new root to bind. bind finds jump_now_tv and
 * we_chat_tv, or throws, before constructing the binding.
 */
package com.ixlania.chat.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixlania.chat.R;

public final class ActorVerifyingBinding implements ViewBinding {
    /**
     * The root, exposed through getRoot typed as ScrollView.
     */
    private final ScrollView rootView;

    public final TextView jumpNowTv;

    public final TextView weChatTv;

    private ActorVerifyingBinding(ScrollView rootView, TextView jumpNowTv, TextView weChatTv) {
        this.rootView = rootView;
        this.jumpNowTv = jumpNowTv;
        this.weChatTv = weChatTv;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static ActorVerifyingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is attached with addView only when attachToParent is true; parent must then be
     * non-null.
     */
    public static ActorVerifyingBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_actor_verifying_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks jump_now_tv and then we_chat_tv. If both are absent, jump_now_tv is the one reported.
     */
    public static ActorVerifyingBinding bind(View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            id = R.id.jump_now_tv;
            TextView jumpNowTv = rootView.findViewById(id);
            if (jumpNowTv == null) {
                break missingId;
            }

            id = R.id.we_chat_tv;
            TextView weChatTv = rootView.findViewById(id);
            if (weChatTv == null) {
                break missingId;
            }

            // The root must itself be a ScrollView, or this cast throws ClassCastException.
            return new ActorVerifyingBinding((ScrollView) rootView, jumpNowTv, weChatTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
