/*
 * Inflates or binds the activity_vsip layout and keeps typed references to its pager, finish
 * button and tab views under a FrameLayout root. Both inflate overloads build the view tree and
 * then call bind, which is also the entry point for a tree that already exists. bind looks up each
 * required id in a fixed order and either builds the binding or throws, naming the first id it
 * could not find.
 */
package com.ixlania.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.ixlania.chat.R;
import com.ixlania.chat.view.tab.TabPagerLayout;

public final class ActivityVsipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager contentPager;

  @NonNull
  public final ImageView finishButton;

  @NonNull
  public final TabPagerLayout vipTab;

  private ActivityVsipBinding(@NonNull FrameLayout rootView, @NonNull ViewPager contentPager,
      @NonNull ImageView finishButton, @NonNull TabPagerLayout vipTab) {
    this.rootView = rootView;
    this.contentPager = contentPager;
    this.finishButton = finishButton;
    this.vipTab = vipTab;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVsipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVsipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater so the root gets layout params generated from it, but
    // the attach flag is always false; attaching is done by hand below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_vsip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVsipBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The id is stored before every lookup, so when a break leaves this block, id still holds the
    // view that came back null.
    missingId: {
      id = R.id.content_vp;
      ViewPager contentPager = rootView.findViewById(id);
      if (contentPager == null) {
        break missingId;
      }

      id = R.id.finish_btn;
      ImageView finishButton = rootView.findViewById(id);
      if (finishButton == null) {
        break missingId;
      }

      id = R.id.vip_tab;
      TabPagerLayout vipTab = rootView.findViewById(id);
      if (vipTab == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout, for example when a
      // child view is passed instead of the layout root.
      return new ActivityVsipBinding((FrameLayout) rootView, contentPager, finishButton, vipTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
