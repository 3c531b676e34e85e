/*
 * Binds the activity_young_mode_password_layout tree: a LinearLayout root with a title, a
 * description, an option label and a custom password input. Both inflate overloads produce the
 * tree and call bind, which checks the four ids in a fixed order and throws on the first missing
 * one. The constructor is private, so a binding can be made only through bind, and bind builds one
 * only when all four views exist.
 */
package com.ixlania.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixlania.chat.R;
import com.ixlania.chat.view.PwdEditText;

public final class ActivityYoungModePasswordLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView optionText;

  /**
   * Declared as the custom password input type, so the view at pass_code_et must be of that class
   * or the lookup assignment throws ClassCastException.
   */
  @NonNull
  public final PwdEditText passCodeEdit;

  @NonNull
  public final TextView titleText;

  private ActivityYoungModePasswordLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descText, @NonNull TextView optionText, @NonNull PwdEditText passCodeEdit,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.descText = descText;
    this.optionText = optionText;
    this.passCodeEdit = passCodeEdit;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYoungModePasswordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYoungModePasswordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is never passed to the inflater; the manual addView below does the attaching
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_young_mode_password_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYoungModePasswordLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Order of checks: des_tv, option_tv, pass_code_et, title_password_tv. If several are missing,
    // only the earliest one in this order is reported.
    missingId: {
      id = R.id.des_tv;
      TextView descText = rootView.findViewById(id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.option_tv;
      TextView optionText = rootView.findViewById(id);
      if (optionText == null) {
        break missingId;
      }

      id = R.id.pass_code_et;
      PwdEditText passCodeEdit = rootView.findViewById(id);
      if (passCodeEdit == null) {
        break missingId;
      }

      id = R.id.title_password_tv;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws if the inflated root is not a LinearLayout.
      return new ActivityYoungModePasswordLayoutBinding((LinearLayout) rootView, descText,
          optionText, passCodeEdit, titleText);
    }
    // id still holds the failed lookup, so the message names that view, for example
    // id/pass_code_et.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
