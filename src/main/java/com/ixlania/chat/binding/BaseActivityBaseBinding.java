/*
 * Binds the base_activity_base tree, a RelativeLayout root that holds a content frame and a title
 * bar. The title bar's subtree is bound by a nested TitleBarBinding. inflate creates the tree and
 * calls bind; bind finds the frame, reuses the root as rootLayout, then finds the head view and
 * binds it. A missing frame or head view raises the missing-view error with that view's id.
 */
package com.ixlania.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixlania.chat.R;

public final class BaseActivityBaseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout baseContent;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * A nested binding rather than a plain view, so callers reach title bar children through it.
   */
  @NonNull
  public final TitleBarBinding headBinding;

  private BaseActivityBaseBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout baseContent, @NonNull RelativeLayout rootLayout,
      @NonNull TitleBarBinding headBinding) {
    this.rootView = rootView;
    this.baseContent = baseContent;
    this.rootLayout = rootLayout;
    this.headBinding = headBinding;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_activity_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseActivityBaseBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.base_content;
      FrameLayout baseContent = rootView.findViewById(id);
      if (baseContent == null) {
        break missingId;
      }

      // rootLayout needs no lookup because it is the root itself; it is the same object that
      // getRoot returns.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.head;
      // The head view is looked up as a plain View because only its subtree matters here; it is
      // checked for null before being bound.
      View headBinding = rootView.findViewById(id);
      if (headBinding == null) {
        break missingId;
      }
      // Anything thrown inside TitleBarBinding.bind is not caught here, so it propagates unchanged
      // instead of through the message below.
      TitleBarBinding binding_headBinding = TitleBarBinding.bind(headBinding);

      return new BaseActivityBaseBinding((RelativeLayout) rootView, baseContent, rootLayout,
          binding_headBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
