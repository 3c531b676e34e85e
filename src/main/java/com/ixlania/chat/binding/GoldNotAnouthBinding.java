/*
 * Wraps the view tree of activity_gold_not_anouth_layout so callers reach its eleven child views
 * through typed final fields instead of repeated lookups. Either inflate overload creates the tree
 * and hands its root to bind. bind finds every child by ID and stops at the first one absent. Only
 * when all are found does it run the private constructor, so a returned instance holds a non-null
 * reference in each field, and getRoot returns the RelativeLayout at the top of the tree.
 */
package com.ixlania.chat.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;

public final class GoldNotAnouthBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind fills it by casting the view it was given, so the layout's
   * top element must be a RelativeLayout or bind throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView chargeText;

  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final ImageView defaultCheckIcon;

  @NonNull
  public final ImageView defaultIcon;

  @NonNull
  public final TextView defaultNameText;

  @NonNull
  public final RelativeLayout defaultLayout;

  @NonNull
  public final TextView getGoldText;

  @NonNull
  public final TextView moreText;

  /**
   * Typed as plain View, so a view of any class carrying the top_v ID satisfies the lookup.
   */
  @NonNull
  public final View topView;

  @NonNull
  public final TextView upgradeText;

  private GoldNotAnouthBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull TextView chargeText,
      @NonNull RecyclerView contentList, @NonNull ImageView defaultCheckIcon,
      @NonNull ImageView defaultIcon, @NonNull TextView defaultNameText,
      @NonNull RelativeLayout defaultLayout, @NonNull TextView getGoldText,
      @NonNull TextView moreText, @NonNull View topView, @NonNull TextView upgradeText) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.chargeText = chargeText;
    this.contentList = contentList;
    this.defaultCheckIcon = defaultCheckIcon;
    this.defaultIcon = defaultIcon;
    this.defaultNameText = defaultNameText;
    this.defaultLayout = defaultLayout;
    this.getGoldText = getGoldText;
    this.moreText = moreText;
    this.topView = topView;
    this.upgradeText = upgradeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoldNotAnouthBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and is not attached
    // anywhere; the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoldNotAnouthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params for the
    // root, and it makes inflate return the new root rather than the parent, which is the view
    // bind needs.
    View root = inflater.inflate(R.layout.activity_gold_not_anouth_layout, parent, false);
    // Attaching is done by hand after inflation; a true flag with a null parent throws
    // NullPointerException at addView, so true is only valid together with a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoldNotAnouthBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump past the return to the shared error path, and
    // the lookup order decides which ID is reported: if both charge_tv and more_tv are absent, the
    // message names charge_tv because it is checked first.
    missingId: {
      id = R.id.bottom_ll;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.charge_tv;
      TextView chargeText = rootView.findViewById(id);
      if (chargeText == null) {
        break missingId;
      }

      id = R.id.content_rv;
      RecyclerView contentList = rootView.findViewById(id);
      if (contentList == null) {
        break missingId;
      }

      id = R.id.default_check_iv;
      ImageView defaultCheckIcon = rootView.findViewById(id);
      if (defaultCheckIcon == null) {
        break missingId;
      }

      id = R.id.default_iv;
      ImageView defaultIcon = rootView.findViewById(id);
      if (defaultIcon == null) {
        break missingId;
      }

      id = R.id.default_name_tv;
      TextView defaultNameText = rootView.findViewById(id);
      if (defaultNameText == null) {
        break missingId;
      }

      id = R.id.default_rl;
      RelativeLayout defaultLayout = rootView.findViewById(id);
      if (defaultLayout == null) {
        break missingId;
      }

      id = R.id.get_gold_tv;
      TextView getGoldText = rootView.findViewById(id);
      if (getGoldText == null) {
        break missingId;
      }

      id = R.id.more_tv;
      TextView moreText = rootView.findViewById(id);
      if (moreText == null) {
        break missingId;
      }

      id = R.id.top_v;
      View topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.upgrade_tv;
      TextView upgradeText = rootView.findViewById(id);
      if (upgradeText == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast is the one remaining check on the
      // root's type.
      return new GoldNotAnouthBinding((RelativeLayout) rootView, bottomLayout, chargeText,
          contentList, defaultCheckIcon, defaultIcon, defaultNameText, defaultLayout, getGoldText,
          moreText, topView, upgradeText);
    }
    // id still holds the last ID tried, the one whose lookup returned null, and getResourceName
    // turns it into a readable package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
