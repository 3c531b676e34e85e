/*
 * Binds the activity_young_mode_layout tree, a LinearLayout root with one required label, through
 * inflate overloads that both end in bind.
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

public final class ActivityYoungModeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView openText;

  private ActivityYoungModeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView openText) {
    this.rootView = rootView;
    this.openText = openText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYoungModeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload gives the root no parent, so it has no container layout params until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYoungModeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach off and adding by hand means bind always gets the layout root, not the
    // parent.
    View root = inflater.inflate(R.layout.activity_young_mode_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYoungModeLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // With one view, this block has a single exit to the error path, taken only when open_tv is
    // absent.
    missingId: {
      id = R.id.open_tv;
      TextView openText = rootView.findViewById(id);
      if (openText == null) {
        break missingId;
      }

      // The cast requires rootView to be the LinearLayout root, not a view inside it.
      return new ActivityYoungModeLayoutBinding((LinearLayout) rootView, openText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
