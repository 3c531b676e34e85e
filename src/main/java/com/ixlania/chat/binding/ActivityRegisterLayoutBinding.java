/*
 * Wraps the activity_register_layout view tree, giving typed references to its eleven views: seven
 * text views, three edit texts and one plain View. inflate builds the tree and always funnels into
 * bind, which looks up every view by ID in a fixed order and builds the object only when all are
 * found. The fields are final and public, so callers read the views directly; the binding holds no
 * other state.
 */
package com.ixlania.chat.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlania.chat.R;

/**
 * Only bind can create an instance, so every public field refers to a view found under the root
 * passed to bind.
 */
public final class ActivityRegisterLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aaView;

  @NonNull
  public final EditText codeEt;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final TextView desTv;

  @NonNull
  public final TextView downTextTv;

  @NonNull
  public final TextView loginTv;

  @NonNull
  public final EditText mobileEt;

  @NonNull
  public final EditText passCodeEt;

  /**
   * Typed as plain View, so any view class under pass_v is accepted.
   */
  @NonNull
  public final View passV;

  @NonNull
  public final TextView registerTv;

  @NonNull
  public final TextView sendVerifyTv;

  private ActivityRegisterLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView aaView,
      @NonNull EditText codeEt, @NonNull TextView confirmTv, @NonNull TextView desTv,
      @NonNull TextView downTextTv, @NonNull TextView loginTv, @NonNull EditText mobileEt,
      @NonNull EditText passCodeEt, @NonNull View passV, @NonNull TextView registerTv,
      @NonNull TextView sendVerifyTv) {
    this.rootView = rootView;
    this.aaView = aaView;
    this.codeEt = codeEt;
    this.confirmTv = confirmTv;
    this.desTv = desTv;
    this.downTextTv = downTextTv;
    this.loginTv = loginTv;
    this.mobileEt = mobileEt;
    this.passCodeEt = passCodeEt;
    this.passV = passV;
    this.registerTv = registerTv;
    this.sendVerifyTv = sendVerifyTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached tree: no parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; when attachToParent is true the root is added below with
    // addView, so the binding always points at the new root, not at parent.
    View root = inflater.inflate(R.layout.activity_register_layout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // IDs are checked in declaration order, so if both aa and code_et are absent, id still holds
    // R.id.aa when the block is left and aa is the one named.
    missingId: {
      id = R.id.aa;
      TextView aaView = rootView.findViewById(id);
      if (aaView == null) {
        break missingId;
      }

      id = R.id.code_et;
      // findViewById is generic, so if code_et exists but is not an EditText the assignment throws
      // ClassCastException rather than breaking out.
      EditText codeEt = rootView.findViewById(id);
      if (codeEt == null) {
        break missingId;
      }

      id = R.id.confirm_tv;
      TextView confirmTv = rootView.findViewById(id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.des_tv;
      TextView desTv = rootView.findViewById(id);
      if (desTv == null) {
        break missingId;
      }

      id = R.id.down_text_tv;
      TextView downTextTv = rootView.findViewById(id);
      if (downTextTv == null) {
        break missingId;
      }

      id = R.id.login_tv;
      TextView loginTv = rootView.findViewById(id);
      if (loginTv == null) {
        break missingId;
      }

      id = R.id.mobile_et;
      EditText mobileEt = rootView.findViewById(id);
      if (mobileEt == null) {
        break missingId;
      }

      id = R.id.pass_code_et;
      EditText passCodeEt = rootView.findViewById(id);
      if (passCodeEt == null) {
        break missingId;
      }

      id = R.id.pass_v;
      View passV = rootView.findViewById(id);
      if (passV == null) {
        break missingId;
      }

      id = R.id.register_tv;
      TextView registerTv = rootView.findViewById(id);
      if (registerTv == null) {
        break missingId;
      }

      id = R.id.send_verify_tv;
      TextView sendVerifyTv = rootView.findViewById(id);
      if (sendVerifyTv == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeeded; the root must itself be a LinearLayout or
      // the cast throws.
      return new ActivityRegisterLayoutBinding((LinearLayout) rootView, aaView, codeEt, confirmTv,
          desTv, downTextTv, loginTv, mobileEt, passCodeEt, passV, registerTv, sendVerifyTv);
    }
    // getResourceName turns the numeric ID into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
