/*
 * Gives typed access to the video pager layout under a FrameLayout root: two image views, a
 * SmartRefreshLayout and a RecyclerView. inflate builds the tree from the layout resource and
 * passes it to bind. bind looks up the four children in a fixed order and throws for the first one
 * absent, so a returned binding always has every field set.
 */
package com.ixlania.chat.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class VideoPagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ImageView complainIv;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Named recyclerView in code but looked up under the layout ID rv.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private VideoPagerBinding(@NonNull FrameLayout rootView, @NonNull ImageView backIv,
      @NonNull ImageView complainIv, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.complainIv = complainIv;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attaching is requested, so inflate returns the root, not the
    // parent, for bind; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_video_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = rootView.findViewById(id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.complain_iv;
      ImageView complainIv = rootView.findViewById(id);
      if (complainIv == null) {
        break missingId;
      }

      // refreshLayout is a single R.id entry, so WithDrawDetailBinding looks up the same ID in its
      // own layout.
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new VideoPagerBinding((FrameLayout) rootView, backIv, complainIv, refreshLayout,
          recyclerView);
    }
    // id holds the ID whose lookup failed, for example R.id.rv when the back, complain and refresh
    // views are found but the RecyclerView is not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
