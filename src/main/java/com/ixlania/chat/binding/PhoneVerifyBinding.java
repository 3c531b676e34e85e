/*
 * Gives typed, non-null handles to the four child views of the phone verification layout: two
 * EditText inputs and two TextViews. The inflate overloads create the layout and pass its root to
 * bind. bind can also be called on an existing root. It resolves code_et, finish_tv, get_tv and
 * mobile_et in that order, and either builds the binding or throws naming the first id it could
 * not find. getRoot returns the LinearLayout root.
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

public final class PhoneVerifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both inputs are held as EditText, so editing members are available without a cast.
   */
  @NonNull
  public final EditText codeEt;

  @NonNull
  public final TextView finishTv;

  @NonNull
  public final TextView getTv;

  @NonNull
  public final EditText mobileEt;

  private PhoneVerifyBinding(@NonNull LinearLayout rootView, @NonNull EditText codeEt,
      @NonNull TextView finishTv, @NonNull TextView getTv, @NonNull EditText mobileEt) {
    this.rootView = rootView;
    this.codeEt = codeEt;
    this.finishTv = finishTv;
    this.getTv = getTv;
    this.mobileEt = mobileEt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater derive layout params for the root even though attaching
    // is done separately. That later step requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_phone_verify_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneVerifyBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Checks run code_et first and mobile_et last, so a layout lacking both reports only code_et.
    missingId: {
      id = R.id.code_et;
      EditText codeEt = rootView.findViewById(id);
      if (codeEt == null) {
        break missingId;
      }

      id = R.id.finish_tv;
      TextView finishTv = rootView.findViewById(id);
      if (finishTv == null) {
        break missingId;
      }

      id = R.id.get_tv;
      TextView getTv = rootView.findViewById(id);
      if (getTv == null) {
        break missingId;
      }

      id = R.id.mobile_et;
      EditText mobileEt = rootView.findViewById(id);
      if (mobileEt == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new PhoneVerifyBinding((LinearLayout) rootView, codeEt, finishTv, getTv, mobileEt);
    }
    // getResourceName gives the full name of the missing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
