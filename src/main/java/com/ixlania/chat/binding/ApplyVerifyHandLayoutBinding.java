/*
 * Wraps the activity_apply_verify_hand_layout view tree, rooted at a ScrollView, and exposes five
 * of its views as typed fields. inflate builds the tree and passes it to bind; bind resolves the
 * views in a fixed order and throws on the first one it cannot find, so an instance always has all
 * five.
 */
package com.ixlania.chat.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlania.chat.R;

/**
 * The constructor is private; bind is the only way to obtain an instance.
 */
public final class ApplyVerifyHandLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView agreeTv;

  @NonNull
  public final ImageView clickShootIv;

  @NonNull
  public final TextView submitNowTv;

  @NonNull
  public final TextView weChatTv;

  @NonNull
  public final EditText wxEt;

  private ApplyVerifyHandLayoutBinding(@NonNull ScrollView rootView, @NonNull TextView agreeTv,
      @NonNull ImageView clickShootIv, @NonNull TextView submitNowTv, @NonNull TextView weChatTv,
      @NonNull EditText wxEt) {
    this.rootView = rootView;
    this.agreeTv = agreeTv;
    this.clickShootIv = clickShootIv;
    this.submitNowTv = submitNowTv;
    this.weChatTv = weChatTv;
    this.wxEt = wxEt;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ApplyVerifyHandLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the tree detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApplyVerifyHandLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when asked, the root is added to parent below, which then must
    // be non-null.
    View root = inflater.inflate(R.layout.activity_apply_verify_hand_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplyVerifyHandLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Breaking out keeps the failing ID in id; for example, with agree_tv and click_shoot_iv
    // present but submit_now_tv absent, the message names submit_now_tv.
    missingId: {
      id = R.id.agree_tv;
      TextView agreeTv = rootView.findViewById(id);
      if (agreeTv == null) {
        break missingId;
      }

      id = R.id.click_shoot_iv;
      ImageView clickShootIv = rootView.findViewById(id);
      if (clickShootIv == null) {
        break missingId;
      }

      id = R.id.submit_now_tv;
      TextView submitNowTv = rootView.findViewById(id);
      if (submitNowTv == null) {
        break missingId;
      }

      id = R.id.we_chat_tv;
      TextView weChatTv = rootView.findViewById(id);
      if (weChatTv == null) {
        break missingId;
      }

      id = R.id.wx_et;
      // If wx_et exists but is not an EditText, the generic findViewById result fails the implicit
      // cast with ClassCastException.
      EditText wxEt = rootView.findViewById(id);
      if (wxEt == null) {
        break missingId;
      }

      // Requires the root itself to be a ScrollView.
      return new ApplyVerifyHandLayoutBinding((ScrollView) rootView, agreeTv, clickShootIv,
          submitNowTv, weChatTv, wxEt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
