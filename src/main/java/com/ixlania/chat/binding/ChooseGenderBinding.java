/*
 * Holds typed references to the views of the gender-choice layout, whose root is a LinearLayout.
 * Both inflate overloads inflate that layout and hand the root to bind. bind looks up each child
 * by id, stores them in final fields through the private constructor, or throws on the first id it
 * cannot find.
 */
package com.ixlania.chat.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlania.chat.R;

public final class ChooseGenderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView boyIv;

  @NonNull
  public final EditText codeEt;

  @NonNull
  public final LinearLayout codeLl;

  @NonNull
  public final ImageView girlIv;

  @NonNull
  public final TextView nextTv;

  private ChooseGenderBinding(@NonNull LinearLayout rootView, @NonNull ImageView boyIv,
      @NonNull EditText codeEt, @NonNull LinearLayout codeLl, @NonNull ImageView girlIv,
      @NonNull TextView nextTv) {
    this.rootView = rootView;
    this.boyIv = boyIv;
    this.codeEt = codeEt;
    this.codeLl = codeLl;
    this.girlIv = girlIv;
    this.nextTv = nextTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseGenderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply. Attaching is always left to the
    // addView call below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_choose_gender_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseGenderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.boy_iv;
      ImageView boyIv = rootView.findViewById(id);
      if (boyIv == null) {
        break missingId;
      }

      id = R.id.code_et;
      EditText codeEt = rootView.findViewById(id);
      if (codeEt == null) {
        break missingId;
      }

      id = R.id.code_ll;
      LinearLayout codeLl = rootView.findViewById(id);
      if (codeLl == null) {
        break missingId;
      }

      id = R.id.girl_iv;
      ImageView girlIv = rootView.findViewById(id);
      if (girlIv == null) {
        break missingId;
      }

      id = R.id.next_tv;
      TextView nextTv = rootView.findViewById(id);
      if (nextTv == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new ChooseGenderBinding((LinearLayout) rootView, boyIv, codeEt, codeLl, girlIv,
          nextTv);
    }
    // Reached only through a break, with id holding the first lookup that returned null. For
    // example, a layout lacking both code_ll and girl_iv reports code_ll, because it is checked
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
