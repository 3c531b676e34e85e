/*
 * Binds activity_mission, a LinearLayout root holding a ViewPager and a TabPagerLayout, to typed
 * fields. inflate creates the tree and defers to bind. bind verifies both IDs and throws a
 * NullPointerException naming the first absent one, so a returned binding has both fields
 * non-null.
 */
package com.ixlania.chat.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.ixlania.chat.R;
import com.ixlania.chat.view.tab.TabPagerLayout;

public final class MissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Located by the tabpager ID; a view of another class under that ID fails the assignment in bind
   * with ClassCastException.
   */
  @NonNull
  public final TabPagerLayout tabPager;

  private MissionBinding(@NonNull LinearLayout rootView, @NonNull ViewPager viewPager,
      @NonNull TabPagerLayout tabPager) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.tabPager = tabPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the layout root; attachToParent true then
    // adds it to parent, which must be non-null.
    View root = inflater.inflate(R.layout.activity_mission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MissionBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // content_vp is checked before tabpager, so when both are missing the message names
    // content_vp.
    missingId: {
      id = R.id.content_vp;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.tabpager;
      TabPagerLayout tabPager = rootView.findViewById(id);
      if (tabPager == null) {
        break missingId;
      }

      return new MissionBinding((LinearLayout) rootView, viewPager, tabPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
