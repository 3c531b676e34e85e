/*
 * Binds the dialog_mission tree: a LinearLayout root with a close label, a ViewPager and a tab
 * strip. The inflate overloads build it and call bind. bind requires the three ids in order and
 * throws on the first missing one, so a returned binding always has all three views.
 */
package com.ixlania.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.ixlania.chat.R;
import com.ixlania.chat.view.tab.TabPagerLayout;

public final class DialogMissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView closeText;

  @NonNull
  public final ViewPager contentPager;

  @NonNull
  public final TabPagerLayout tabPager;

  private DialogMissionBinding(@NonNull LinearLayout rootView, @NonNull TextView closeText,
      @NonNull ViewPager contentPager, @NonNull TabPagerLayout tabPager) {
    this.rootView = rootView;
    this.closeText = closeText;
    this.contentPager = contentPager;
    this.tabPager = tabPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching is left to the manual
    // addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_mission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMissionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Because id is updated before each lookup, a break carries the id of the view that failed.
    missingId: {
      id = R.id.close_tv;
      TextView closeText = rootView.findViewById(id);
      if (closeText == null) {
        break missingId;
      }

      // content_vp also appears in another layout; ids only need to be unique within the tree
      // searched here, and the search starts at rootView.
      id = R.id.content_vp;
      ViewPager contentPager = rootView.findViewById(id);
      if (contentPager == null) {
        break missingId;
      }

      id = R.id.tabpager;
      TabPagerLayout tabPager = rootView.findViewById(id);
      if (tabPager == null) {
        break missingId;
      }

      // The cast requires the dialog's root element to be a LinearLayout.
      return new DialogMissionBinding((LinearLayout) rootView, closeText, contentPager, tabPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
