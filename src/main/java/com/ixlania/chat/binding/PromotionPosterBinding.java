/*
 * Gives typed, non-null handles to the five child views of the promotion poster layout: an
 * ImageView, a RecyclerView, two TextViews and an Xcircleindicator. The inflate overloads create
 * the layout and pass its root to bind. bind resolves the children in constructor order and either
 * builds the binding or throws on the first missing id. getRoot returns the RelativeLayout root.
 */
package com.ixlania.chat.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.ixlania.chat.view.Xcircleindicator;

public final class PromotionPosterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView blurView;

  @NonNull
  public final RecyclerView contentRv;

  @NonNull
  public final TextView emptyTv;

  /**
   * Typed as Xcircleindicator, so that class's members are reachable without a cast.
   */
  @NonNull
  public final Xcircleindicator indicator;

  @NonNull
  public final TextView shareTv;

  private PromotionPosterBinding(@NonNull RelativeLayout rootView, @NonNull ImageView blurView,
      @NonNull RecyclerView contentRv, @NonNull TextView emptyTv,
      @NonNull Xcircleindicator indicator, @NonNull TextView shareTv) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.contentRv = contentRv;
    this.emptyTv = emptyTv;
    this.indicator = indicator;
    this.shareTv = shareTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromotionPosterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromotionPosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies the root's layout params even when not attaching. The attach step below
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_promotion_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromotionPosterBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Lookups stop at the first miss. If blurView and content_rv are found but empty_tv is absent,
    // empty_tv is reported and indicator and share_tv are not checked.
    missingId: {
      // Unlike the other ids here, this one is spelled in camel case, blurView, and a missing-view
      // message shows it that way.
      id = R.id.blurView;
      ImageView blurView = rootView.findViewById(id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.content_rv;
      RecyclerView contentRv = rootView.findViewById(id);
      if (contentRv == null) {
        break missingId;
      }

      id = R.id.empty_tv;
      TextView emptyTv = rootView.findViewById(id);
      if (emptyTv == null) {
        break missingId;
      }

      id = R.id.indicator;
      // The implicit cast to Xcircleindicator throws ClassCastException if a view of another class
      // carries this id.
      Xcircleindicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.share_tv;
      TextView shareTv = rootView.findViewById(id);
      if (shareTv == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after all five
      // lookups succeed.
      return new PromotionPosterBinding((RelativeLayout) rootView, blurView, contentRv, emptyTv,
          indicator, shareTv);
    }
    // The first missing id is converted to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
