/*
 * Binds activity_common_web_view_layout, a FrameLayout root holding a WebView and a ProgressBar.
 * Both inflate overloads inflate detached, optionally attach, and hand the root to bind. bind
 * requires both children and throws naming the first one absent.
 */
package com.ixlania.chat.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.ixlania.chat.R;

public final class CommonWebViewLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The WebView is only found and stored here. This class applies no settings, client or URL to
   * it.
   */
  @NonNull
  public final WebView contentWb;

  @NonNull
  public final ProgressBar progressbar;

  private CommonWebViewLayoutBinding(@NonNull FrameLayout rootView, @NonNull WebView contentWb,
      @NonNull ProgressBar progressbar) {
    this.rootView = rootView;
    this.contentWb = contentWb;
    this.progressbar = progressbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonWebViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonWebViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_common_web_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonWebViewLayoutBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.content_wb;
      WebView contentWb = rootView.findViewById(R.id.content_wb);
      if (contentWb == null) {
        break missingId;
      }

      // progressbar is checked after content_wb, so a layout missing both reports content_wb.
      id = R.id.progressbar;
      ProgressBar progressbar = rootView.findViewById(R.id.progressbar);
      if (progressbar == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a FrameLayout. If bind is given another view type,
      // this line throws ClassCastException after both lookups have succeeded.
      return new CommonWebViewLayoutBinding((FrameLayout) rootView, contentWb, progressbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
