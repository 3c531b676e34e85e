/*
 * Binds the five required children of activity_opinion_layout to public final fields on a
 * LinearLayout root: two EditText views, a TextView, an ImageView and a LinearLayout. Callers get
 * an instance from inflate, which inflates the layout and optionally attaches it, or from bind on
 * a view tree they already hold. Lookups run in field order and stop at the first miss, so with
 * several ids missing the error names only the earliest, such as evidence_ll before input_et.
 */
package com.ixlania.chat.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlania.chat.R;

public final class OpinionLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout evidenceLl;

  @NonNull
  public final EditText inputEt;

  @NonNull
  public final EditText mobileEt;

  @NonNull
  public final TextView submitTv;

  @NonNull
  public final ImageView uploadIv;

  private OpinionLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout evidenceLl,
      @NonNull EditText inputEt, @NonNull EditText mobileEt, @NonNull TextView submitTv,
      @NonNull ImageView uploadIv) {
    this.rootView = rootView;
    this.evidenceLl = evidenceLl;
    this.inputEt = inputEt;
    this.mobileEt = mobileEt;
    this.submitTv = submitTv;
    this.uploadIv = uploadIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpinionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpinionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation instead of being passed to the inflater,
    // so bind always receives the inflated root itself and not the parent.
    View root = inflater.inflate(R.layout.activity_opinion_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpinionLayoutBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept for the error message.
    int id;
    // Example: if evidence_ll and input_et exist but mobile_et does not, id holds R.id.mobile_et
    // at the break. The message then ends with that id's resource name.
    missingId: {
      id = R.id.evidence_ll;
      LinearLayout evidenceLl = (LinearLayout) rootView.findViewById(id);
      if (evidenceLl == null) {
        break missingId;
      }

      id = R.id.input_et;
      EditText inputEt = (EditText) rootView.findViewById(id);
      if (inputEt == null) {
        break missingId;
      }

      id = R.id.mobile_et;
      EditText mobileEt = (EditText) rootView.findViewById(id);
      if (mobileEt == null) {
        break missingId;
      }

      id = R.id.submit_tv;
      TextView submitTv = (TextView) rootView.findViewById(id);
      if (submitTv == null) {
        break missingId;
      }

      id = R.id.upload_iv;
      ImageView uploadIv = (ImageView) rootView.findViewById(id);
      if (uploadIv == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout throws ClassCastException here rather than the
      // missing-view error.
      return new OpinionLayoutBinding((LinearLayout) rootView, evidenceLl, inputEt, mobileEt,
          submitTv, uploadIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
