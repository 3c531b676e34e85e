/*
 * Binds activity_charge_layout, whose FrameLayout root holds ten named children: six TextViews,
 * two RecyclerViews, a RelativeLayout and an ImageView. inflate inflates detached, attaches if
 * asked, and passes the root to bind. bind looks up each child by id in field order and constructs
 * the holder only when all ten are present; otherwise it throws with the first missing id. Every
 * field is final and set once, so one instance stays tied to one inflated tree.
 */
package com.ixlania.chat.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;

/**
 * 充值页面
 */
public final class ChargeLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView accountDetailTv;

  @NonNull
  public final RelativeLayout chargeLayoutHeadRl;

  /**
   * This layout supplies two RecyclerViews, content_rv and pay_option_rv. They are separate
   * fields, and bind checks each one on its own.
   */
  @NonNull
  public final RecyclerView contentRv;

  @NonNull
  public final ImageView finishBtn;

  @NonNull
  public final TextView goPayTv;

  @NonNull
  public final TextView goldNumberTv;

  @NonNull
  public final RecyclerView payOptionRv;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final TextView tvPayTotal;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters follow the same order as bind's lookups and the fields. Six of them are TextViews,
   * so swapping two of those would still compile but wire the wrong views.
   */
  private ChargeLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView accountDetailTv, @NonNull RelativeLayout chargeLayoutHeadRl,
      @NonNull RecyclerView contentRv, @NonNull ImageView finishBtn, @NonNull TextView goPayTv,
      @NonNull TextView goldNumberTv, @NonNull RecyclerView payOptionRv, @NonNull TextView rightText,
      @NonNull TextView tvPayTotal, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.accountDetailTv = accountDetailTv;
    this.chargeLayoutHeadRl = chargeLayoutHeadRl;
    this.contentRv = contentRv;
    this.finishBtn = finishBtn;
    this.goPayTv = goPayTv;
    this.goldNumberTv = goldNumberTv;
    this.payOptionRv = payOptionRv;
    this.rightText = rightText;
    this.tvPayTotal = tvPayTotal;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false so bind always receives the layout root
    // itself. Inflating with true would return the parent instead, and the FrameLayout cast in
    // bind would then apply to the wrong view.
    View root = inflater.inflate(R.layout.activity_charge_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargeLayoutBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.account_detail_tv;
      TextView accountDetailTv = rootView.findViewById(R.id.account_detail_tv);
      if (accountDetailTv == null) {
        break missingId;
      }

      id = R.id.charge_layout_head_rl;
      RelativeLayout chargeLayoutHeadRl = rootView.findViewById(R.id.charge_layout_head_rl);
      if (chargeLayoutHeadRl == null) {
        break missingId;
      }

      id = R.id.content_rv;
      RecyclerView contentRv = rootView.findViewById(R.id.content_rv);
      if (contentRv == null) {
        break missingId;
      }

      id = R.id.finish_btn;
      ImageView finishBtn = rootView.findViewById(R.id.finish_btn);
      if (finishBtn == null) {
        break missingId;
      }

      // go_pay_tv and gold_number_tv are separate ids looked up one after the other; if both are
      // missing, the message names go_pay_tv because it is checked first.
      id = R.id.go_pay_tv;
      TextView goPayTv = rootView.findViewById(R.id.go_pay_tv);
      if (goPayTv == null) {
        break missingId;
      }

      id = R.id.gold_number_tv;
      TextView goldNumberTv = rootView.findViewById(R.id.gold_number_tv);
      if (goldNumberTv == null) {
        break missingId;
      }

      id = R.id.pay_option_rv;
      RecyclerView payOptionRv = rootView.findViewById(R.id.pay_option_rv);
      if (payOptionRv == null) {
        break missingId;
      }

      id = R.id.rightText;
      TextView rightText = rootView.findViewById(R.id.rightText);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.tvPayTotal;
      TextView tvPayTotal = rootView.findViewById(R.id.tvPayTotal);
      if (tvPayTotal == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      // All ten lookups passed here. The cast assumes the layout root is a FrameLayout.
      return new ChargeLayoutBinding((FrameLayout) rootView, accountDetailTv, chargeLayoutHeadRl,
          contentRv, finishBtn, goPayTv, goldNumberTv, payOptionRv, rightText, tvPayTotal, tvTitle);
    }
    // Example: a layout without tvTitle gets through nine checks and leaves the block with id set
    // to R.id.tvTitle, so the exception message ends in id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
