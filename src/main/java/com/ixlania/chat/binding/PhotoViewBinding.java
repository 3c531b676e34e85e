/*
 * Gives typed, non-null handles to the two child views of the photo view layout: a PhotoViewPager
 * and a LinearLayout. The inflate overloads create the layout and delegate to bind. bind looks up
 * content_vp and then indicator_ll, and either returns a binding holding both or throws naming the
 * first id not found. getRoot returns the FrameLayout root.
 */
package com.ixlania.chat.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ixlania.chat.R;
import com.ixlania.chat.view.viewpager.PhotoViewPager;

public final class PhotoViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as PhotoViewPager, so members declared on that class are reachable without a cast.
   */
  @NonNull
  public final PhotoViewPager contentVp;

  @NonNull
  public final LinearLayout indicatorLl;

  private PhotoViewBinding(@NonNull FrameLayout rootView, @NonNull PhotoViewPager contentVp,
      @NonNull LinearLayout indicatorLl) {
    this.rootView = rootView;
    this.contentVp = contentVp;
    this.indicatorLl = indicatorLl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attachment is done below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_photo_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.content_vp;
      // The assignment casts to PhotoViewPager. A view of an incompatible class under content_vp
      // throws ClassCastException rather than the missing-view exception.
      PhotoViewPager contentVp = rootView.findViewById(id);
      if (contentVp == null) {
        break missingId;
      }

      id = R.id.indicator_ll;
      LinearLayout indicatorLl = rootView.findViewById(id);
      if (indicatorLl == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout, even when both children were
      // found.
      return new PhotoViewBinding((FrameLayout) rootView, contentVp, indicatorLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
