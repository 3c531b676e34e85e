/*
 * Wraps the fragment_vip view tree and exposes fifteen of its views as typed fields, including two
 * RecyclerViews, a RelativeLayout and four plain Views. Only the three-argument inflate is
 * offered, so callers must pass a parent and an attach flag, with null and false giving a detached
 * tree. inflate always hands the new root to bind, which resolves every view once in declaration
 * order and throws on the first absent one; the instance then only stores those references.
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

/**
 * Instances come only from bind, so every public field is non-null for any instance callers
 * receive.
 */
public final class FragmentVipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Must be a RelativeLayout in the layout; a view of another class under bg_ll makes bind throw
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final RelativeLayout bgLl;

  @NonNull
  public final ImageView imgHead;

  /**
   * Typed as plain View, so left_view_lin, like the other View fields here, accepts any view
   * class.
   */
  @NonNull
  public final View leftViewLin;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final View openLeftViewLin;

  @NonNull
  public final View openLrightViewLin;

  @NonNull
  public final TextView openLtext;

  /**
   * One of two RecyclerViews; this binding only holds the reference and sets no adapter or layout
   * manager.
   */
  @NonNull
  public final RecyclerView packageRv;

  @NonNull
  public final View rightViewLin;

  @NonNull
  public final RecyclerView rightsInterestsRv;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView vipBtn;

  @NonNull
  public final TextView vipPay;

  @NonNull
  public final TextView vipTv;

  private FragmentVipBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout bgLl,
      @NonNull ImageView imgHead, @NonNull View leftViewLin, @NonNull TextView nickName,
      @NonNull View openLeftViewLin, @NonNull View openLrightViewLin, @NonNull TextView openLtext,
      @NonNull RecyclerView packageRv, @NonNull View rightViewLin,
      @NonNull RecyclerView rightsInterestsRv, @NonNull TextView text, @NonNull TextView tips,
      @NonNull TextView vipBtn, @NonNull TextView vipPay, @NonNull TextView vipTv) {
    this.rootView = rootView;
    this.bgLl = bgLl;
    this.imgHead = imgHead;
    this.leftViewLin = leftViewLin;
    this.nickName = nickName;
    this.openLeftViewLin = openLeftViewLin;
    this.openLrightViewLin = openLrightViewLin;
    this.openLtext = openLtext;
    this.packageRv = packageRv;
    this.rightViewLin = rightViewLin;
    this.rightsInterestsRv = rightsInterestsRv;
    this.text = text;
    this.tips = tips;
    this.vipBtn = vipBtn;
    this.vipPay = vipPay;
    this.vipTv = vipTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so root is the newly inflated tree itself;
    // parent only contributes layout params.
    View root = inflater.inflate(R.layout.fragment_vip, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVipBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break leaves id set to the failed lookup; for example, if bg_ll and imgHead are found but
    // left_view_lin is not, the exception names left_view_lin and the remaining twelve lookups are
    // skipped.
    missingId: {
      id = R.id.bg_ll;
      RelativeLayout bgLl = rootView.findViewById(id);
      if (bgLl == null) {
        break missingId;
      }

      id = R.id.imgHead;
      ImageView imgHead = rootView.findViewById(id);
      if (imgHead == null) {
        break missingId;
      }

      id = R.id.left_view_lin;
      View leftViewLin = rootView.findViewById(id);
      if (leftViewLin == null) {
        break missingId;
      }

      id = R.id.nick_name;
      TextView nickName = rootView.findViewById(id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.open_left_view_lin;
      View openLeftViewLin = rootView.findViewById(id);
      if (openLeftViewLin == null) {
        break missingId;
      }

      id = R.id.open_lright_view_lin;
      View openLrightViewLin = rootView.findViewById(id);
      if (openLrightViewLin == null) {
        break missingId;
      }

      id = R.id.open_ltext;
      TextView openLtext = rootView.findViewById(id);
      if (openLtext == null) {
        break missingId;
      }

      id = R.id.package_rv;
      RecyclerView packageRv = rootView.findViewById(id);
      if (packageRv == null) {
        break missingId;
      }

      id = R.id.right_view_lin;
      View rightViewLin = rootView.findViewById(id);
      if (rightViewLin == null) {
        break missingId;
      }

      id = R.id.rights_interests_rv;
      RecyclerView rightsInterestsRv = rootView.findViewById(id);
      if (rightsInterestsRv == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.vip_btn;
      TextView vipBtn = rootView.findViewById(id);
      if (vipBtn == null) {
        break missingId;
      }

      id = R.id.vip_pay;
      TextView vipPay = rootView.findViewById(id);
      if (vipPay == null) {
        break missingId;
      }

      id = R.id.vip_tv;
      TextView vipTv = rootView.findViewById(id);
      if (vipTv == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeeded; the root must be a LinearLayout or this
      // cast throws.
      return new FragmentVipBinding((LinearLayout) rootView, bgLl, imgHead, leftViewLin, nickName,
          openLeftViewLin, openLrightViewLin, openLtext, packageRv, rightViewLin, rightsInterestsRv,
          text, tips, vipBtn, vipPay, vipTv);
    }
    // getResourceName converts the numeric ID to its resource name so the message identifies the
    // missing entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
