/*
 * Binds activity_info_active_layout, whose root is a LinearLayout, to ten typed child fields.
 * These include two parallel groups of layout, text and plain view named all_* and focus_*, a back
 * container, a camera icon, a RecyclerView and a SmartRefreshLayout. Both inflate overloads
 * inflate the layout and pass its root to bind. bind resolves every child by ID, casts the root to
 * LinearLayout, and builds the binding only if nothing is missing; otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package com.ixlania.chat.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class InfoActiveBinding implements ViewBinding {
  /**
   * The root type is LinearLayout, so getRoot returns LinearLayout and bind's cast fails for any
   * other root element.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout allLayout;

  @NonNull
  public final TextView allText;

  /**
   * allView and focusView are plain View fields, so a view of any class under all_v or focus_v
   * passes bind's lookup.
   */
  @NonNull
  public final View allView;

  @NonNull
  public final FrameLayout backLayout;

  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final RelativeLayout focusLayout;

  @NonNull
  public final TextView focusText;

  @NonNull
  public final View focusView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Private so that instances come only from bind, whose checks guarantee every argument is
   * non-null.
   */
  private InfoActiveBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout allLayout,
      @NonNull TextView allText, @NonNull View allView, @NonNull FrameLayout backLayout,
      @NonNull ImageView cameraIcon, @NonNull RecyclerView contentList,
      @NonNull RelativeLayout focusLayout, @NonNull TextView focusText, @NonNull View focusView,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.allLayout = allLayout;
    this.allText = allText;
    this.allView = allView;
    this.backLayout = backLayout;
    this.cameraIcon = cameraIcon;
    this.contentList = contentList;
    this.focusLayout = focusLayout;
    this.focusText = focusText;
    this.focusView = focusView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoActiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root for bind; a true
    // attachToParent then adds it to parent, which must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_info_active_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoActiveBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Ten lookups run in field order and the first null one jumps out; with focus_tv and
    // refreshLayout both missing, the message names focus_tv, and the views found before it are
    // discarded.
    missingId: {
      id = R.id.all_ll;
      RelativeLayout allLayout = rootView.findViewById(id);
      if (allLayout == null) {
        break missingId;
      }

      id = R.id.all_tv;
      TextView allText = rootView.findViewById(id);
      if (allText == null) {
        break missingId;
      }

      id = R.id.all_v;
      View allView = rootView.findViewById(id);
      if (allView == null) {
        break missingId;
      }

      id = R.id.back_fl;
      FrameLayout backLayout = rootView.findViewById(id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.camera_iv;
      ImageView cameraIcon = rootView.findViewById(id);
      if (cameraIcon == null) {
        break missingId;
      }

      id = R.id.content_rv;
      RecyclerView contentList = rootView.findViewById(id);
      if (contentList == null) {
        break missingId;
      }

      id = R.id.focus_ll;
      RelativeLayout focusLayout = rootView.findViewById(id);
      if (focusLayout == null) {
        break missingId;
      }

      id = R.id.focus_tv;
      TextView focusText = rootView.findViewById(id);
      if (focusText == null) {
        break missingId;
      }

      id = R.id.focus_v;
      View focusView = rootView.findViewById(id);
      if (focusView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The LinearLayout cast comes after every lookup, so a root of another type passes all ten
      // checks and still throws ClassCastException here.
      return new InfoActiveBinding((LinearLayout) rootView, allLayout, allText, allView,
          backLayout, cameraIcon, contentList, focusLayout, focusText, focusView, refreshLayout);
    }
    // getResourceName converts the failed int ID into its resource name so the message identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
