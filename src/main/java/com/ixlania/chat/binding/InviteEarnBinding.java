/*
 * Binds activity_invite_earn_layout, rooted in a CoordinatorLayout, to eight typed fields: a back
 * icon, a ViewPager, a material TabLayout and five text views. Either inflate overload inflates
 * the layout and runs bind. bind looks up each child by ID and throws a NullPointerException
 * naming the first one missing. Otherwise it builds the binding through the private constructor.
 */
package com.ixlania.chat.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixlania.chat.R;

public final class InviteEarnBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView backIcon;

  /**
   * Found under content_vp, and tabLayout under tabs, so field names do not match their IDs;
   * layout ID changes must be mirrored in bind, not inferred from the field names.
   */
  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final TextView earnGoldText;

  @NonNull
  public final TextView earnText;

  @NonNull
  public final TextView inviteManText;

  @NonNull
  public final TextView ruleText;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView titleNickText;

  private InviteEarnBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView backIcon,
      @NonNull ViewPager viewPager, @NonNull TextView earnGoldText, @NonNull TextView earnText,
      @NonNull TextView inviteManText, @NonNull TextView ruleText, @NonNull TabLayout tabLayout,
      @NonNull TextView titleNickText) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.viewPager = viewPager;
    this.earnGoldText = earnGoldText;
    this.earnText = earnText;
    this.inviteManText = inviteManText;
    this.ruleText = ruleText;
    this.tabLayout = tabLayout;
    this.titleNickText = titleNickText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteEarnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InviteEarnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so bind receives it directly; a true attachToParent adds it
    // to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.activity_invite_earn_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InviteEarnBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Checks follow field order from back_black_iv to title_nick_tv; if content_vp and tabs are
    // both absent, only content_vp is reported because the first failure ends the block.
    missingId: {
      id = R.id.back_black_iv;
      ImageView backIcon = rootView.findViewById(id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.content_vp;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.earn_gold_tv;
      TextView earnGoldText = rootView.findViewById(id);
      if (earnGoldText == null) {
        break missingId;
      }

      id = R.id.earn_tv;
      TextView earnText = rootView.findViewById(id);
      if (earnText == null) {
        break missingId;
      }

      id = R.id.invite_man_tv;
      TextView inviteManText = rootView.findViewById(id);
      if (inviteManText == null) {
        break missingId;
      }

      id = R.id.rule_tv;
      TextView ruleText = rootView.findViewById(id);
      if (ruleText == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_nick_tv;
      TextView titleNickText = rootView.findViewById(id);
      if (titleNickText == null) {
        break missingId;
      }

      // The CoordinatorLayout cast requires that class to be the layout's root element, or
      // ClassCastException is thrown after all lookups succeed.
      return new InviteEarnBinding((CoordinatorLayout) rootView, backIcon, viewPager, earnGoldText,
          earnText, inviteManText, ruleText, tabLayout, titleNickText);
    }
    // id holds the ID of the failed lookup, and getResourceName gives its readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
