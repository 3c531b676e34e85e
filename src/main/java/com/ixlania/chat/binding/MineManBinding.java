/*
 * Holds typed references to the views of the fragment_mine_man layout, whose root is a
 * NestedScrollView. The single inflate overload always ends in bind, and callers with an already
 * inflated tree can call bind directly. bind looks up each child by id in a fixed sequence and
 * passes the results to the private constructor, which stores them in final public fields. The
 * first id not found aborts with a NullPointerException naming it, so a returned instance never
 * has a null field.
 */
package com.ixlania.chat.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.ixlania.chat.R;
import com.robinhood.ticker.TickerView;

public final class MineManBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Every field is final and is set once in the constructor, so the references never change for
   * the life of this holder. The views themselves stay mutable.
   */
  @NonNull
  public final TextView ageTv;

  @NonNull
  public final ImageView companyIv;

  /**
   * The name ends in Btn, but the field is a LinearLayout. followBtn, myLikeBtn and victorBtn are
   * also LinearLayouts, while modifyBtn and verifyBtn are TextViews.
   */
  @NonNull
  public final LinearLayout eachLikeBtn;

  @NonNull
  public final TextView eachLikeTv;

  @NonNull
  public final TextView fanTv;

  @NonNull
  public final LinearLayout followBtn;

  @NonNull
  public final TextView followTv;

  /**
   * Typed as the ticker library's TickerView rather than TextView, so callers get that widget's
   * API. bind's lookup for gold_tv must therefore find a TickerView.
   */
  @NonNull
  public final TickerView goldTv;

  @NonNull
  public final ImageView headIv;

  @NonNull
  public final TextView idTv;

  @NonNull
  public final ImageView imgHqz;

  @NonNull
  public final ImageView imgMenuBill;

  @NonNull
  public final ImageView imgMenuDynamicIssue;

  @NonNull
  public final ImageView imgMenuInvite;

  @NonNull
  public final ImageView imgMenuOnlineService;

  @NonNull
  public final ImageView imgMenuOpenVip;

  @NonNull
  public final ImageView imgMenuSetting;

  @NonNull
  public final ImageView imgMenuVideoNotFaze;

  @NonNull
  public final ImageView imgMenuWithdraw;

  /**
   * Field and id share the spelling imgMeuTaskCenter. bind refers to R.id.imgMeuTaskCenter, so
   * that exact id must exist in the layout, as must rlMeuTaskCenter.
   */
  @NonNull
  public final ImageView imgMeuTaskCenter;

  @NonNull
  public final ImageView ivChargeSetting;

  @NonNull
  public final ImageView ivHelpFeedback;

  @NonNull
  public final TextView modifyBtn;

  @NonNull
  public final LinearLayout myLikeBtn;

  @NonNull
  public final TextView nickNameTv;

  @NonNull
  public final ImageView pointIv;

  @NonNull
  public final TextView richTv;

  /**
   * The rl fields are RelativeLayout rows whose names pair with ImageView fields above, such as
   * rlMenuBill with imgMenuBill. The pairing is by name only: bind looks up each one separately,
   * and nothing here links them.
   */
  @NonNull
  public final RelativeLayout rlChargeBtn;

  @NonNull
  public final RelativeLayout rlHelpFeedback;

  @NonNull
  public final RelativeLayout rlMenuBill;

  @NonNull
  public final RelativeLayout rlMenuCharge;

  @NonNull
  public final RelativeLayout rlMenuDynamicIssue;

  @NonNull
  public final RelativeLayout rlMenuInvite;

  @NonNull
  public final RelativeLayout rlMenuOnlineService;

  @NonNull
  public final RelativeLayout rlMenuOpenVip;

  @NonNull
  public final RelativeLayout rlMenuSetting;

  @NonNull
  public final RelativeLayout rlMenuVideoNotFaze;

  @NonNull
  public final RelativeLayout rlMenuWithdraw;

  @NonNull
  public final RelativeLayout rlMeuTaskCenter;

  @NonNull
  public final TextView signTv;

  @NonNull
  public final ImageView vIv;

  @NonNull
  public final TextView verifyBtn;

  @NonNull
  public final LinearLayout victorBtn;

  @NonNull
  public final TextView victorTv;

  /**
   * Private, so instances come only from bind, which passes non-null views. Parameter order must
   * match the argument list of the call in bind. Because many neighbouring parameters share a
   * type, a swap would still compile.
   */
  private MineManBinding(@NonNull NestedScrollView rootView, @NonNull TextView ageTv,
      @NonNull ImageView companyIv, @NonNull LinearLayout eachLikeBtn,
      @NonNull TextView eachLikeTv, @NonNull TextView fanTv, @NonNull LinearLayout followBtn,
      @NonNull TextView followTv, @NonNull TickerView goldTv, @NonNull ImageView headIv,
      @NonNull TextView idTv, @NonNull ImageView imgHqz, @NonNull ImageView imgMenuBill,
      @NonNull ImageView imgMenuDynamicIssue, @NonNull ImageView imgMenuInvite,
      @NonNull ImageView imgMenuOnlineService, @NonNull ImageView imgMenuOpenVip,
      @NonNull ImageView imgMenuSetting, @NonNull ImageView imgMenuVideoNotFaze,
      @NonNull ImageView imgMenuWithdraw, @NonNull ImageView imgMeuTaskCenter,
      @NonNull ImageView ivChargeSetting, @NonNull ImageView ivHelpFeedback,
      @NonNull TextView modifyBtn, @NonNull LinearLayout myLikeBtn, @NonNull TextView nickNameTv,
      @NonNull ImageView pointIv, @NonNull TextView richTv, @NonNull RelativeLayout rlChargeBtn,
      @NonNull RelativeLayout rlHelpFeedback, @NonNull RelativeLayout rlMenuBill,
      @NonNull RelativeLayout rlMenuCharge, @NonNull RelativeLayout rlMenuDynamicIssue,
      @NonNull RelativeLayout rlMenuInvite, @NonNull RelativeLayout rlMenuOnlineService,
      @NonNull RelativeLayout rlMenuOpenVip, @NonNull RelativeLayout rlMenuSetting,
      @NonNull RelativeLayout rlMenuVideoNotFaze, @NonNull RelativeLayout rlMenuWithdraw,
      @NonNull RelativeLayout rlMeuTaskCenter, @NonNull TextView signTv, @NonNull ImageView vIv,
      @NonNull TextView verifyBtn, @NonNull LinearLayout victorBtn, @NonNull TextView victorTv) {
    this.rootView = rootView;
    this.ageTv = ageTv;
    this.companyIv = companyIv;
    this.eachLikeBtn = eachLikeBtn;
    this.eachLikeTv = eachLikeTv;
    this.fanTv = fanTv;
    this.followBtn = followBtn;
    this.followTv = followTv;
    this.goldTv = goldTv;
    this.headIv = headIv;
    this.idTv = idTv;
    this.imgHqz = imgHqz;
    this.imgMenuBill = imgMenuBill;
    this.imgMenuDynamicIssue = imgMenuDynamicIssue;
    this.imgMenuInvite = imgMenuInvite;
    this.imgMenuOnlineService = imgMenuOnlineService;
    this.imgMenuOpenVip = imgMenuOpenVip;
    this.imgMenuSetting = imgMenuSetting;
    this.imgMenuVideoNotFaze = imgMenuVideoNotFaze;
    this.imgMenuWithdraw = imgMenuWithdraw;
    this.imgMeuTaskCenter = imgMeuTaskCenter;
    this.ivChargeSetting = ivChargeSetting;
    this.ivHelpFeedback = ivHelpFeedback;
    this.modifyBtn = modifyBtn;
    this.myLikeBtn = myLikeBtn;
    this.nickNameTv = nickNameTv;
    this.pointIv = pointIv;
    this.richTv = richTv;
    this.rlChargeBtn = rlChargeBtn;
    this.rlHelpFeedback = rlHelpFeedback;
    this.rlMenuBill = rlMenuBill;
    this.rlMenuCharge = rlMenuCharge;
    this.rlMenuDynamicIssue = rlMenuDynamicIssue;
    this.rlMenuInvite = rlMenuInvite;
    this.rlMenuOnlineService = rlMenuOnlineService;
    this.rlMenuOpenVip = rlMenuOpenVip;
    this.rlMenuSetting = rlMenuSetting;
    this.rlMenuVideoNotFaze = rlMenuVideoNotFaze;
    this.rlMenuWithdraw = rlMenuWithdraw;
    this.rlMeuTaskCenter = rlMeuTaskCenter;
    this.signTv = signTv;
    this.vIv = vIv;
    this.verifyBtn = verifyBtn;
    this.victorBtn = victorBtn;
    this.victorTv = victorTv;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Unlike ChooseGenderBinding there is no inflater-only overload. Callers always supply a parent,
   * which may be null, and the attach flag.
   */
  @NonNull
  public static MineManBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is passed as false so inflation returns the layout root itself rather than the
    // parent. Attaching happens only through the explicit addView, which fails with
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_mine_man, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view is reported only after the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static MineManBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block lets every failed lookup jump straight to the error path below with id
    // still set, so there is no separate throw for each view.
    missingId: {
      id = R.id.age_tv;
      // findViewById searches rootView and its whole subtree, so a child nested at any depth is
      // found.
      TextView ageTv = rootView.findViewById(id);
      if (ageTv == null) {
        break missingId;
      }

      id = R.id.company_iv;
      ImageView companyIv = rootView.findViewById(id);
      if (companyIv == null) {
        break missingId;
      }

      id = R.id.each_like_btn;
      LinearLayout eachLikeBtn = rootView.findViewById(id);
      if (eachLikeBtn == null) {
        break missingId;
      }

      id = R.id.each_like_tv;
      TextView eachLikeTv = rootView.findViewById(id);
      if (eachLikeTv == null) {
        break missingId;
      }

      id = R.id.fan_tv;
      TextView fanTv = rootView.findViewById(id);
      if (fanTv == null) {
        break missingId;
      }

      id = R.id.follow_btn;
      LinearLayout followBtn = rootView.findViewById(id);
      if (followBtn == null) {
        break missingId;
      }

      id = R.id.follow_tv;
      TextView followTv = rootView.findViewById(id);
      if (followTv == null) {
        break missingId;
      }

      id = R.id.gold_tv;
      // The declared variable type is checked when the generic findViewById result is assigned. A
      // gold_tv view of another class therefore fails here with ClassCastException, not with the
      // missing-view error.
      TickerView goldTv = rootView.findViewById(id);
      if (goldTv == null) {
        break missingId;
      }

      id = R.id.head_iv;
      ImageView headIv = rootView.findViewById(id);
      if (headIv == null) {
        break missingId;
      }

      id = R.id.id_tv;
      TextView idTv = rootView.findViewById(id);
      if (idTv == null) {
        break missingId;
      }

      id = R.id.img_hqz;
      ImageView imgHqz = rootView.findViewById(id);
      if (imgHqz == null) {
        break missingId;
      }

      // From here on, ids mix camelCase names such as imgMenuBill with snake_case ones such as
      // iv_charge_setting. Each constant must match the layout's id exactly as written.
      id = R.id.imgMenuBill;
      ImageView imgMenuBill = rootView.findViewById(id);
      if (imgMenuBill == null) {
        break missingId;
      }

      id = R.id.imgMenuDynamicIssue;
      ImageView imgMenuDynamicIssue = rootView.findViewById(id);
      if (imgMenuDynamicIssue == null) {
        break missingId;
      }

      id = R.id.imgMenuInvite;
      ImageView imgMenuInvite = rootView.findViewById(id);
      if (imgMenuInvite == null) {
        break missingId;
      }

      id = R.id.imgMenuOnlineService;
      ImageView imgMenuOnlineService = rootView.findViewById(id);
      if (imgMenuOnlineService == null) {
        break missingId;
      }

      id = R.id.imgMenuOpenVip;
      ImageView imgMenuOpenVip = rootView.findViewById(id);
      if (imgMenuOpenVip == null) {
        break missingId;
      }

      id = R.id.imgMenuSetting;
      ImageView imgMenuSetting = rootView.findViewById(id);
      if (imgMenuSetting == null) {
        break missingId;
      }

      id = R.id.imgMenuVideoNotFaze;
      ImageView imgMenuVideoNotFaze = rootView.findViewById(id);
      if (imgMenuVideoNotFaze == null) {
        break missingId;
      }

      id = R.id.imgMenuWithdraw;
      ImageView imgMenuWithdraw = rootView.findViewById(id);
      if (imgMenuWithdraw == null) {
        break missingId;
      }

      id = R.id.imgMeuTaskCenter;
      ImageView imgMeuTaskCenter = rootView.findViewById(id);
      if (imgMeuTaskCenter == null) {
        break missingId;
      }

      id = R.id.iv_charge_setting;
      ImageView ivChargeSetting = rootView.findViewById(id);
      if (ivChargeSetting == null) {
        break missingId;
      }

      id = R.id.iv_help_feedback;
      ImageView ivHelpFeedback = rootView.findViewById(id);
      if (ivHelpFeedback == null) {
        break missingId;
      }

      id = R.id.modify_btn;
      TextView modifyBtn = rootView.findViewById(id);
      if (modifyBtn == null) {
        break missingId;
      }

      id = R.id.my_like_btn;
      LinearLayout myLikeBtn = rootView.findViewById(id);
      if (myLikeBtn == null) {
        break missingId;
      }

      id = R.id.nick_name_tv;
      TextView nickNameTv = rootView.findViewById(id);
      if (nickNameTv == null) {
        break missingId;
      }

      id = R.id.point_iv;
      ImageView pointIv = rootView.findViewById(id);
      if (pointIv == null) {
        break missingId;
      }

      id = R.id.rich_tv;
      TextView richTv = rootView.findViewById(id);
      if (richTv == null) {
        break missingId;
      }

      id = R.id.rl_charge_btn;
      RelativeLayout rlChargeBtn = rootView.findViewById(id);
      if (rlChargeBtn == null) {
        break missingId;
      }

      id = R.id.rl_help_feedback;
      RelativeLayout rlHelpFeedback = rootView.findViewById(id);
      if (rlHelpFeedback == null) {
        break missingId;
      }

      id = R.id.rlMenuBill;
      RelativeLayout rlMenuBill = rootView.findViewById(id);
      if (rlMenuBill == null) {
        break missingId;
      }

      // rl_menu_charge is the one snake_case id among the rlMenu rows, yet its field is still
      // rlMenuCharge.
      id = R.id.rl_menu_charge;
      RelativeLayout rlMenuCharge = rootView.findViewById(id);
      if (rlMenuCharge == null) {
        break missingId;
      }

      id = R.id.rlMenuDynamicIssue;
      RelativeLayout rlMenuDynamicIssue = rootView.findViewById(id);
      if (rlMenuDynamicIssue == null) {
        break missingId;
      }

      id = R.id.rlMenuInvite;
      RelativeLayout rlMenuInvite = rootView.findViewById(id);
      if (rlMenuInvite == null) {
        break missingId;
      }

      id = R.id.rlMenuOnlineService;
      RelativeLayout rlMenuOnlineService = rootView.findViewById(id);
      if (rlMenuOnlineService == null) {
        break missingId;
      }

      id = R.id.rlMenuOpenVip;
      RelativeLayout rlMenuOpenVip = rootView.findViewById(id);
      if (rlMenuOpenVip == null) {
        break missingId;
      }

      id = R.id.rlMenuSetting;
      RelativeLayout rlMenuSetting = rootView.findViewById(id);
      if (rlMenuSetting == null) {
        break missingId;
      }

      id = R.id.rlMenuVideoNotFaze;
      RelativeLayout rlMenuVideoNotFaze = rootView.findViewById(id);
      if (rlMenuVideoNotFaze == null) {
        break missingId;
      }

      id = R.id.rlMenuWithdraw;
      RelativeLayout rlMenuWithdraw = rootView.findViewById(id);
      if (rlMenuWithdraw == null) {
        break missingId;
      }

      id = R.id.rlMeuTaskCenter;
      RelativeLayout rlMeuTaskCenter = rootView.findViewById(id);
      if (rlMeuTaskCenter == null) {
        break missingId;
      }

      id = R.id.sign_tv;
      TextView signTv = rootView.findViewById(id);
      if (signTv == null) {
        break missingId;
      }

      id = R.id.v_iv;
      ImageView vIv = rootView.findViewById(id);
      if (vIv == null) {
        break missingId;
      }

      id = R.id.verify_btn;
      TextView verifyBtn = rootView.findViewById(id);
      if (verifyBtn == null) {
        break missingId;
      }

      id = R.id.victor_btn;
      LinearLayout victorBtn = rootView.findViewById(id);
      if (victorBtn == null) {
        break missingId;
      }

      // This is the last lookup. Only after it succeeds is every local definitely assigned, which
      // is what lets the constructor call below compile inside the labeled block.
      id = R.id.victor_tv;
      TextView victorTv = rootView.findViewById(id);
      if (victorTv == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a NestedScrollView. bind on any other view type
      // throws ClassCastException here, after all lookups pass, while a root missing one of the
      // ids fails earlier.
      return new MineManBinding((NestedScrollView) rootView, ageTv, companyIv, eachLikeBtn,
          eachLikeTv, fanTv, followBtn, followTv, goldTv, headIv, idTv, imgHqz, imgMenuBill,
          imgMenuDynamicIssue, imgMenuInvite, imgMenuOnlineService, imgMenuOpenVip, imgMenuSetting,
          imgMenuVideoNotFaze, imgMenuWithdraw, imgMeuTaskCenter, ivChargeSetting, ivHelpFeedback,
          modifyBtn, myLikeBtn, nickNameTv, pointIv, richTv, rlChargeBtn, rlHelpFeedback,
          rlMenuBill, rlMenuCharge, rlMenuDynamicIssue, rlMenuInvite, rlMenuOnlineService,
          rlMenuOpenVip, rlMenuSetting, rlMenuVideoNotFaze, rlMenuWithdraw, rlMeuTaskCenter, signTv,
          vIv, verifyBtn, victorBtn, victorTv);
    }
    // Reached only through a break, with id naming the first lookup in the order above that found
    // nothing. For example, if both follow_tv and sign_tv are absent, follow_tv is reported
    // because it is checked first. getResourceName turns the int into the resource's full name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
