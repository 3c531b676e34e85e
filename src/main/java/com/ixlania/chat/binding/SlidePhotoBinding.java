/*
 * Holds typed references to the views of the activity_slide_photo layout: a FrameLayout root
 * containing a PhotoViewPager, an ImageView and a TextView. inflate builds that tree and passes it
 * to bind, which looks up the three views by id and throws at the first absent one. Otherwise it
 * passes them to the private constructor.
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
import android.widget.TextView;

import com.ixlania.chat.R;
import com.ixlania.chat.view.viewpager.PhotoViewPager;

public final class SlidePhotoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed with the app's PhotoViewPager class, so the view under content_vp must be that class or
   * a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final PhotoViewPager contentVp;

  @NonNull
  public final ImageView finishBtn;

  @NonNull
  public final TextView indexTv;

  private SlidePhotoBinding(@NonNull FrameLayout rootView, @NonNull PhotoViewPager contentVp,
      @NonNull ImageView finishBtn, @NonNull TextView indexTv) {
    this.rootView = rootView;
    this.contentVp = contentVp;
    this.finishBtn = finishBtn;
    this.indexTv = indexTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlidePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlidePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here makes the inflater return the inflated root rather than the parent;
    // attachment, if requested, happens just below.
    View root = inflater.inflate(R.layout.activity_slide_photo, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlidePhotoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in the order content_vp, finish_btn, index_tv. If finish_btn is absent, index_tv
    // is never looked up and the message names finish_btn.
    missingId: {
      id = R.id.content_vp;
      PhotoViewPager contentVp = rootView.findViewById(id);
      if (contentVp == null) {
        break missingId;
      }

      id = R.id.finish_btn;
      ImageView finishBtn = rootView.findViewById(id);
      if (finishBtn == null) {
        break missingId;
      }

      id = R.id.index_tv;
      TextView indexTv = rootView.findViewById(id);
      if (indexTv == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a FrameLayout.
      return new SlidePhotoBinding((FrameLayout) rootView, contentVp, finishBtn, indexTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
