/*
 * Binds activity_hi_edit_layout, whose RelativeLayout root holds a text view and an EditText, to
 * typed final fields. The inflate overloads create the tree and defer to bind. bind checks both
 * IDs and throws a NullPointerException naming the first one absent, so a returned binding never
 * holds a null field.
 */
package com.ixlania.chat.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlania.chat.R;

public final class HiEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addHiText;

  @NonNull
  public final EditText contentEdit;

  private HiEditBinding(@NonNull RelativeLayout rootView, @NonNull TextView addHiText,
      @NonNull EditText contentEdit) {
    this.rootView = rootView;
    this.addHiText = addHiText;
    this.contentEdit = contentEdit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HiEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HiEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false in the inflater call so that inflate returns the layout's own root for
    // bind; a non-null parent only contributes layout params unless attachToParent asks for
    // addView.
    View root = inflater.inflate(R.layout.activity_hi_edit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HiEditBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // addHiTv is checked before contentEt, so if both are absent the exception names addHiTv.
    missingId: {
      id = R.id.addHiTv;
      TextView addHiText = rootView.findViewById(id);
      if (addHiText == null) {
        break missingId;
      }

      id = R.id.contentEt;
      EditText contentEdit = rootView.findViewById(id);
      if (contentEdit == null) {
        break missingId;
      }

      return new HiEditBinding((RelativeLayout) rootView, addHiText, contentEdit);
    }
    // id is the ID whose lookup returned null, because each break follows its own assignment;
    // getResourceName makes it readable for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
