/*
 * Wraps the activity_apply_upload_idcard view tree and exposes its two image views and one text
 * view as typed fields. inflate builds the tree and passes it to bind, which finds all three views
 * by ID or throws on the first one absent.
 */
package com.ixlania.chat.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlania.chat.R;

/**
 * Instances exist only after bind found all three views, since the constructor is private.
 */
public final class ApplyUploadIdcardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView insideIv;

  @NonNull
  public final TextView nextTv;

  @NonNull
  public final ImageView outsideIv;

  private ApplyUploadIdcardBinding(@NonNull LinearLayout rootView, @NonNull ImageView insideIv,
      @NonNull TextView nextTv, @NonNull ImageView outsideIv) {
    this.rootView = rootView;
    this.insideIv = insideIv;
    this.nextTv = nextTv;
    this.outsideIv = outsideIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApplyUploadIdcardBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApplyUploadIdcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached below by hand, so bind always receives the new root; parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_apply_upload_idcard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplyUploadIdcardBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // If inside_iv is found but next_tv is not, the break leaves id as R.id.next_tv and outside_iv
    // is never looked up.
    missingId: {
      id = R.id.inside_iv;
      ImageView insideIv = rootView.findViewById(id);
      if (insideIv == null) {
        break missingId;
      }

      id = R.id.next_tv;
      TextView nextTv = rootView.findViewById(id);
      if (nextTv == null) {
        break missingId;
      }

      id = R.id.outside_iv;
      ImageView outsideIv = rootView.findViewById(id);
      if (outsideIv == null) {
        break missingId;
      }

      return new ApplyUploadIdcardBinding((LinearLayout) rootView, insideIv, nextTv, outsideIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
