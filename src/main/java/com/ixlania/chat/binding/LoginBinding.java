/*
 * Gives typed, non-null handles to the sixteen child views of the login screen layout, including
 * two EditText inputs, two LinearLayout groups and two views typed only as View. The inflate
 * overloads create the layout and then delegate to bind. bind can also be called directly on an
 * existing root. It resolves every child in the same order as the constructor's parameters and
 * either returns a fully populated binding or throws on the first missing id, so no field is ever
 * null. The root is a LinearLayout, returned by getRoot.
 */
package com.ixlania.chat.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlania.chat.R;

public final class LoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aaTv;

  @NonNull
  public final TextView accountBigTv;

  @NonNull
  public final LinearLayout accountLl;

  @NonNull
  public final TextView accountSmallTv;

  /**
   * Typed as plain View, so only View members are reachable here without a cast. The lookup in
   * bind accepts any view class under this id.
   */
  @NonNull
  public final View accountV;

  /**
   * Held as EditText rather than TextView, so editing-specific members are available to callers
   * without casting.
   */
  @NonNull
  public final EditText codeEt;

  @NonNull
  public final TextView downTextTv;

  @NonNull
  public final TextView forgetTv;

  @NonNull
  public final TextView loginTv;

  @NonNull
  public final EditText mobileEt;

  @NonNull
  public final TextView registerTv;

  @NonNull
  public final TextView sendVerifyTv;

  @NonNull
  public final TextView verifyBigTv;

  @NonNull
  public final LinearLayout verifyCodeLl;

  @NonNull
  public final TextView verifySmallTv;

  /**
   * Like accountV, typed only as View, and filled by an untyped lookup that cannot fail on the
   * view's class.
   */
  @NonNull
  public final View verifyV;

  private LoginBinding(@NonNull LinearLayout rootView, @NonNull TextView aaTv,
      @NonNull TextView accountBigTv, @NonNull LinearLayout accountLl,
      @NonNull TextView accountSmallTv, @NonNull View accountV, @NonNull EditText codeEt,
      @NonNull TextView downTextTv, @NonNull TextView forgetTv, @NonNull TextView loginTv,
      @NonNull EditText mobileEt, @NonNull TextView registerTv, @NonNull TextView sendVerifyTv,
      @NonNull TextView verifyBigTv, @NonNull LinearLayout verifyCodeLl,
      @NonNull TextView verifySmallTv, @NonNull View verifyV) {
    this.rootView = rootView;
    this.aaTv = aaTv;
    this.accountBigTv = accountBigTv;
    this.accountLl = accountLl;
    this.accountSmallTv = accountSmallTv;
    this.accountV = accountV;
    this.codeEt = codeEt;
    this.downTextTv = downTextTv;
    this.forgetTv = forgetTv;
    this.loginTv = loginTv;
    this.mobileEt = mobileEt;
    this.registerTv = registerTv;
    this.sendVerifyTv = sendVerifyTv;
    this.verifyBigTv = verifyBigTv;
    this.verifyCodeLl = verifyCodeLl;
    this.verifySmallTv = verifySmallTv;
    this.verifyV = verifyV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form for callers that manage attachment themselves: no parent, no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so the inflater can still derive the root's layout
    // params from it. Attachment is then done by hand, which requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and stop at the first miss. If aa is present but both
    // account_big_tv and login_tv are absent, only account_big_tv is reported, and none of the
    // later ids are checked.
    missingId: {
      id = R.id.aa;
      TextView aaTv = rootView.findViewById(id);
      if (aaTv == null) {
        break missingId;
      }

      id = R.id.account_big_tv;
      TextView accountBigTv = rootView.findViewById(id);
      if (accountBigTv == null) {
        break missingId;
      }

      id = R.id.account_ll;
      LinearLayout accountLl = rootView.findViewById(id);
      if (accountLl == null) {
        break missingId;
      }

      id = R.id.account_small_tv;
      TextView accountSmallTv = rootView.findViewById(id);
      if (accountSmallTv == null) {
        break missingId;
      }

      id = R.id.account_v;
      // Because the target type is View, any view with the account_v id is accepted. For the typed
      // lookups, a view of an incompatible class fails the implicit cast with ClassCastException
      // instead of reaching the missing-view exception.
      View accountV = rootView.findViewById(id);
      if (accountV == null) {
        break missingId;
      }

      id = R.id.code_et;
      EditText codeEt = rootView.findViewById(id);
      if (codeEt == null) {
        break missingId;
      }

      id = R.id.down_text_tv;
      TextView downTextTv = rootView.findViewById(id);
      if (downTextTv == null) {
        break missingId;
      }

      id = R.id.forget_tv;
      TextView forgetTv = rootView.findViewById(id);
      if (forgetTv == null) {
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

      id = R.id.verify_big_tv;
      TextView verifyBigTv = rootView.findViewById(id);
      if (verifyBigTv == null) {
        break missingId;
      }

      id = R.id.verify_code_ll;
      LinearLayout verifyCodeLl = rootView.findViewById(id);
      if (verifyCodeLl == null) {
        break missingId;
      }

      id = R.id.verify_small_tv;
      TextView verifySmallTv = rootView.findViewById(id);
      if (verifySmallTv == null) {
        break missingId;
      }

      id = R.id.verify_v;
      View verifyV = rootView.findViewById(id);
      if (verifyV == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout or this cast throws ClassCastException after all
      // sixteen lookups have succeeded.
      return new LoginBinding((LinearLayout) rootView, aaTv, accountBigTv, accountLl,
          accountSmallTv, accountV, codeEt, downTextTv, forgetTv, loginTv, mobileEt, registerTv,
          sendVerifyTv, verifyBigTv, verifyCodeLl, verifySmallTv, verifyV);
    }
    // getResourceName turns the int id into its full resource name for the message. The exception
    // type stays NullPointerException even though no null is dereferenced here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
