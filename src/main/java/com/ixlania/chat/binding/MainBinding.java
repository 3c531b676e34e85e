/*
 * Gives typed, non-null handles to the three child views of the main screen layout: a plain View,
 * a ViewPager and a TabPagerLayout. The inflate overloads create the layout and pass its root to
 * bind, which resolves the three children in order and either builds the binding or throws naming
 * the first missing id. getRoot returns the RelativeLayout at the top of the tree.
 */
package com.ixlania.chat.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.ixlania.chat.R;
import com.ixlania.chat.view.tab.TabPagerLayout;

public final class MainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ViewPager contentVp;

  @NonNull
  public final TabPagerLayout tabPager;

  private MainBinding(@NonNull RelativeLayout rootView, @NonNull View bottomLine,
      @NonNull ViewPager contentVp, @NonNull TabPagerLayout tabPager) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.contentVp = contentVp;
    this.tabPager = tabPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // A true attachToParent needs a non-null parent, since addView is called on it directly below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bottom_line;
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.content_vp;
      ViewPager contentVp = rootView.findViewById(id);
      if (contentVp == null) {
        break missingId;
      }

      // The resource id is tabpager, all lowercase, while the field is tabPager. A missing-view
      // message will therefore show the lowercase form.
      id = R.id.tabpager;
      TabPagerLayout tabPager = rootView.findViewById(id);
      if (tabPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, even when all three
      // children were found.
      return new MainBinding((RelativeLayout) rootView, bottomLine, contentVp, tabPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
