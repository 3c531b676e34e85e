/*
 * Wraps the activity_we_chat_account_layout tree, whose ScrollView root holds a code frame with an
 * image, a description label, two text inputs and a submit label. The inflate overloads create the
 * tree and pass it to bind. bind resolves the six ids one after another and stops at the first gap
 * with a NullPointerException that carries that view's resource name. All views come from one
 * findViewById search, so they belong to the tree under the given root.
 */
package com.ixlania.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixlania.chat.R;

public final class ActivityWeChatAccountLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout codeLayout;

  @NonNull
  public final ImageView moneyCodeIcon;

  @NonNull
  public final TextView moneyDesText;

  @NonNull
  public final EditText realNameEdit;

  @NonNull
  public final TextView submitText;

  @NonNull
  public final EditText weChatAccountEdit;

  private ActivityWeChatAccountLayoutBinding(@NonNull ScrollView rootView,
      @NonNull FrameLayout codeLayout, @NonNull ImageView moneyCodeIcon,
      @NonNull TextView moneyDesText, @NonNull EditText realNameEdit,
      @NonNull TextView submitText, @NonNull EditText weChatAccountEdit) {
    this.rootView = rootView;
    this.codeLayout = codeLayout;
    this.moneyCodeIcon = moneyCodeIcon;
    this.moneyDesText = moneyDesText;
    this.realNameEdit = realNameEdit;
    this.submitText = submitText;
    this.weChatAccountEdit = weChatAccountEdit;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWeChatAccountLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWeChatAccountLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to supply layout params; attachToParent is honoured by the addView
    // call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_we_chat_account_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWeChatAccountLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups run in a fixed order, so if both real_name_et and submit_tv are absent, the error
    // names real_name_et, the earlier one.
    missingId: {
      id = R.id.code_fl;
      FrameLayout codeLayout = rootView.findViewById(id);
      if (codeLayout == null) {
        break missingId;
      }

      id = R.id.money_code_iv;
      ImageView moneyCodeIcon = rootView.findViewById(id);
      if (moneyCodeIcon == null) {
        break missingId;
      }

      id = R.id.money_des_tv;
      TextView moneyDesText = rootView.findViewById(id);
      if (moneyDesText == null) {
        break missingId;
      }

      id = R.id.real_name_et;
      // The lookup's type comes from the declared variable; if the view with this id is not an
      // EditText, the assignment fails with ClassCastException rather than the missing-view error.
      EditText realNameEdit = rootView.findViewById(id);
      if (realNameEdit == null) {
        break missingId;
      }

      id = R.id.submit_tv;
      TextView submitText = rootView.findViewById(id);
      if (submitText == null) {
        break missingId;
      }

      id = R.id.we_chat_account_et;
      EditText weChatAccountEdit = rootView.findViewById(id);
      if (weChatAccountEdit == null) {
        break missingId;
      }

      // The root must be the ScrollView itself. Binding a child of it finds its descendants but
      // fails at this cast.
      return new ActivityWeChatAccountLayoutBinding((ScrollView) rootView, codeLayout, moneyCodeIcon,
          moneyDesText, realNameEdit, submitText, weChatAccountEdit);
    }
    // Reached only through a break, so id is always the last value assigned before the failed
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
