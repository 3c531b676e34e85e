/*
 * Gives typed, non-null handles to the six child views of the invite screen layout, so callers can
 * use them without doing their own lookups. Callers either inflate the layout through one of the
 * two inflate overloads, which pass the new root to bind, or hand an already inflated root
 * straight to bind. bind resolves the children in a fixed order and either builds an instance
 * holding all of them or throws. A returned binding therefore never has a null field, and getRoot
 * returns the FrameLayout the children were found under.
 */
package com.ixlania.chat.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlania.chat.R;

public final class InviteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView inviteDetailTv;

  @NonNull
  public final LinearLayout inviteLl;

  @NonNull
  public final TextView inviteTv;

  @NonNull
  public final TextView retainFriendTv;

  @NonNull
  public final TextView retainGoldTv;

  @NonNull
  public final TextView ruleDesTv;

  private InviteBinding(@NonNull FrameLayout rootView, @NonNull TextView inviteDetailTv,
      @NonNull LinearLayout inviteLl, @NonNull TextView inviteTv,
      @NonNull TextView retainFriendTv, @NonNull TextView retainGoldTv,
      @NonNull TextView ruleDesTv) {
    this.rootView = rootView;
    this.inviteDetailTv = inviteDetailTv;
    this.inviteLl = inviteLl;
    this.inviteTv = inviteTv;
    this.retainFriendTv = retainFriendTv;
    this.retainGoldTv = retainGoldTv;
    this.ruleDesTv = ruleDesTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is built without layout params derived from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so the inflater can build layout params for the root, while
    // attachment happens separately below. A true attachToParent with a null parent therefore
    // fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_invite_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InviteBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // The first failed lookup leaves this labeled block early, skipping the constructor and
    // falling through to the throw with id still holding the missing view's id.
    missingId: {
      id = R.id.invite_detail_tv;
      TextView inviteDetailTv = rootView.findViewById(id);
      if (inviteDetailTv == null) {
        break missingId;
      }

      id = R.id.invite_ll;
      LinearLayout inviteLl = rootView.findViewById(id);
      if (inviteLl == null) {
        break missingId;
      }

      id = R.id.invite_tv;
      TextView inviteTv = rootView.findViewById(id);
      if (inviteTv == null) {
        break missingId;
      }

      id = R.id.retain_friend_tv;
      TextView retainFriendTv = rootView.findViewById(id);
      if (retainFriendTv == null) {
        break missingId;
      }

      id = R.id.retain_gold_tv;
      TextView retainGoldTv = rootView.findViewById(id);
      if (retainGoldTv == null) {
        break missingId;
      }

      id = R.id.rule_des_tv;
      TextView ruleDesTv = rootView.findViewById(id);
      if (ruleDesTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a FrameLayout, even when every
      // child was found.
      return new InviteBinding((FrameLayout) rootView, inviteDetailTv, inviteLl, inviteTv,
          retainFriendTv, retainGoldTv, ruleDesTv);
    }
    // The message uses the full resource name of the first missing id, so a layout without
    // invite_ll is reported under that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
