/*
 * Binds the home-label fragment layout: a LinearLayout root containing a RecyclerView, a
 * SmartRefreshLayout, a NestedRadioGroup and two RadioButtons. Only the three-argument inflate is
 * offered. It suits a caller that passes a container together with an attach flag, and it hands
 * the result to bind. bind resolves the five children in a fixed order and throws
 * NullPointerException naming the first ID it cannot find.
 */
package com.ixlania.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixlania.chat.R;
import com.ixlania.chat.view.NestedRadioGroup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class HomeLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView contentRv;

  /**
   * The view under home_page_rg must be a NestedRadioGroup from the app's view package. Any other
   * class fails the assignment cast in bind.
   */
  @NonNull
  public final NestedRadioGroup homePageRg;

  @NonNull
  public final RadioButton homeType2;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RadioButton sameCityRb;

  /**
   * Private, so instances exist only through bind, with every view already checked for null.
   */
  private HomeLabelBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView contentRv,
      @NonNull NestedRadioGroup homePageRg, @NonNull RadioButton homeType2,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RadioButton sameCityRb) {
    this.rootView = rootView;
    this.contentRv = contentRv;
    this.homePageRg = homePageRg;
    this.homeType2 = homeType2;
    this.refreshLayout = refreshLayout;
    this.sameCityRb = sameCityRb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root rather than the parent, so bind receives the
    // LinearLayout. The parent must be non-null when attachToParent is true, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.fragment_home_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeLabelBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // Lookup order decides which ID the exception reports: when several views are missing, only
      // the first in this sequence is named, since the break skips the rest.
      id = R.id.content_rv;
      RecyclerView contentRv = rootView.findViewById(id);
      if (contentRv == null) {
        break missingId;
      }

      id = R.id.home_page_rg;
      NestedRadioGroup homePageRg = rootView.findViewById(id);
      if (homePageRg == null) {
        break missingId;
      }

      id = R.id.home_type2;
      RadioButton homeType2 = rootView.findViewById(id);
      if (homeType2 == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.same_city_rb;
      RadioButton sameCityRb = rootView.findViewById(id);
      if (sameCityRb == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new HomeLabelBinding((LinearLayout) rootView, contentRv, homePageRg, homeType2,
          refreshLayout, sameCityRb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
