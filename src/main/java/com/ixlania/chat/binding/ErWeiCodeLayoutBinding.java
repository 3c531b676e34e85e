/*
 * Binds activity_er_wei_code_layout: a FrameLayout root with two ImageViews, code_iv and
 * content_iv, plus a container field. inflate hands the detached root to bind. bind finds the two
 * images by id and builds the holder, or throws naming the first one missing.
 */
package com.ixlania.chat.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixlania.chat.R;

/**
 * 二维码
 *
 */
public final class ErWeiCodeLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView codeIv;

  /**
   * bind does not look this up by id; it sets it to the root view, so container and getRoot()
   * return the same FrameLayout.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView contentIv;

  private ErWeiCodeLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView codeIv,
      @NonNull FrameLayout container, @NonNull ImageView contentIv) {
    this.rootView = rootView;
    this.codeIv = codeIv;
    this.container = container;
    this.contentIv = contentIv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErWeiCodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErWeiCodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_er_wei_code_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErWeiCodeLayoutBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.code_iv;
      ImageView codeIv = rootView.findViewById(R.id.code_iv);
      if (codeIv == null) {
        break missingId;
      }

      // The cast happens between the two lookups. A root that is not a FrameLayout throws
      // ClassCastException here, before content_iv is checked, rather than the missing-view
      // exception.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.content_iv;
      ImageView contentIv = rootView.findViewById(R.id.content_iv);
      if (contentIv == null) {
        break missingId;
      }

      // rootView is cast again for the root field, giving two references to one object.
      return new ErWeiCodeLayoutBinding((FrameLayout) rootView, codeIv, container, contentIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
