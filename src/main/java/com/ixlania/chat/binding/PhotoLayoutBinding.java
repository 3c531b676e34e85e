/*
 * Wraps the activity_photo_layout tree in a binding that exposes its one required child, a
 * PhotoView with id content_pv, under a LinearLayout root. inflate builds the tree and hands its
 * root to bind. bind either returns the binding or throws a NullPointerException naming the id.
 */
package com.ixlania.chat.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.chrisbanes.photoview.PhotoView;
import com.ixlania.chat.R;

public final class PhotoLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PhotoView contentPv;

  private PhotoLayoutBinding(@NonNull LinearLayout rootView, @NonNull PhotoView contentPv) {
    this.rootView = rootView;
    this.contentPv = contentPv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_photo_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoLayoutBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept for the error message.
    int id;
    missingId: {
      id = R.id.content_pv;
      PhotoView contentPv = (PhotoView) rootView.findViewById(id);
      if (contentPv == null) {
        break missingId;
      }

      return new PhotoLayoutBinding((LinearLayout) rootView, contentPv);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view rather than printing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
