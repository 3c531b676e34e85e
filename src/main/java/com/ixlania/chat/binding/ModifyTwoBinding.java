/*
 * Gives typed, non-null handles to the two child views of the second modify screen layout: a
 * TextView and an EditText. The inflate overloads create that layout and delegate to bind. bind
 * looks up finish_tv and then input_et, and either returns a binding with both or throws naming
 * the first id it could not find. getRoot returns the LinearLayout root.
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

public final class ModifyTwoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView finishTv;

  @NonNull
  public final EditText inputEt;

  private ModifyTwoBinding(@NonNull LinearLayout rootView, @NonNull TextView finishTv,
      @NonNull EditText inputEt) {
    this.rootView = rootView;
    this.finishTv = finishTv;
    this.inputEt = inputEt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModifyTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModifyTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, while attaching is left to the check below.
    // That check dereferences parent, so it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_modify_two_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModifyTwoBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // If finish_tv is missing, the block exits before input_et is looked up, and the message names
    // finish_tv even when both are absent.
    missingId: {
      id = R.id.finish_tv;
      TextView finishTv = rootView.findViewById(id);
      if (finishTv == null) {
        break missingId;
      }

      id = R.id.input_et;
      EditText inputEt = rootView.findViewById(id);
      if (inputEt == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ModifyTwoBinding((LinearLayout) rootView, finishTv, inputEt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
