/*
 * Holds typed references to the views of the fragment_mine layout, whose root is a
 * NestedScrollView. inflate builds that tree and passes it to bind, which finds twenty-four
 * required child views by id in a fixed order and passes them to the private constructor. Several
 * fields named with a Btn suffix are typed as LinearLayout, TextView or RelativeLayout, so callers
 * work with those container or text types. The binding keeps no state beyond these final
 * references. bind throws at the first absent view instead of returning a partial binding.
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
import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.robinhood.ticker.TickerView;

public final class MineFragmentBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, whose return type is narrowed to NestedScrollView so
   * callers need no cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView ageTv;

  @NonNull
  public final ImageView companyIv;

  /**
   * A LinearLayout despite the Btn suffix, so anything set on it, such as a click listener,
   * applies to the container, not to a Button.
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
   * Typed as TickerView from the robinhood ticker library, so callers use that widget's methods;
   * the view under gold_get_tv must be that class for bind to succeed.
   */
  @NonNull
  public final TickerView goldGetTv;

  @NonNull
  public final ImageView headIv;

  @NonNull
  public final TextView idTv;

  @NonNull
  public final ImageView imgMlz;

  @NonNull
  public final TextView jifenTv;

  /**
   * The binding supplies only the reference; as with any RecyclerView, a layout manager and
   * adapter must be set before any items appear.
   */
  @NonNull
  public final RecyclerView mineRv;

  /**
   * modifyBtn and verifyBtn below are plain TextViews despite the Btn suffix.
   */
  @NonNull
  public final TextView modifyBtn;

  @NonNull
  public final LinearLayout myLikeBtn;

  @NonNull
  public final TextView nickNameTv;

  @NonNull
  public final RelativeLayout rlMlz;

  @NonNull
  public final TextView signTv;

  /**
   * Bound from R.id.tvNymph, a camelCase id unlike the underscored ids around it; the field name
   * follows the id's spelling.
   */
  @NonNull
  public final TextView tvNymph;

  @NonNull
  public final ImageView vIv;

  @NonNull
  public final TextView verifyBtn;

  @NonNull
  public final LinearLayout victorBtn;

  @NonNull
  public final TextView victorTv;

  /**
   * A RelativeLayout despite the Btn suffix, like rlMlz above.
   */
  @NonNull
  public final RelativeLayout withDrawBtn;

  /**
   * Private, so every instance comes from bind, after all twenty-four references have passed the
   * null checks.
   */
  private MineFragmentBinding(@NonNull NestedScrollView rootView, @NonNull TextView ageTv,
      @NonNull ImageView companyIv, @NonNull LinearLayout eachLikeBtn,
      @NonNull TextView eachLikeTv, @NonNull TextView fanTv, @NonNull LinearLayout followBtn,
      @NonNull TextView followTv, @NonNull TickerView goldGetTv, @NonNull ImageView headIv,
      @NonNull TextView idTv, @NonNull ImageView imgMlz, @NonNull TextView jifenTv,
      @NonNull RecyclerView mineRv, @NonNull TextView modifyBtn, @NonNull LinearLayout myLikeBtn,
      @NonNull TextView nickNameTv, @NonNull RelativeLayout rlMlz, @NonNull TextView signTv,
      @NonNull TextView tvNymph, @NonNull ImageView vIv, @NonNull TextView verifyBtn,
      @NonNull LinearLayout victorBtn, @NonNull TextView victorTv,
      @NonNull RelativeLayout withDrawBtn) {
    this.rootView = rootView;
    this.ageTv = ageTv;
    this.companyIv = companyIv;
    this.eachLikeBtn = eachLikeBtn;
    this.eachLikeTv = eachLikeTv;
    this.fanTv = fanTv;
    this.followBtn = followBtn;
    this.followTv = followTv;
    this.goldGetTv = goldGetTv;
    this.headIv = headIv;
    this.idTv = idTv;
    this.imgMlz = imgMlz;
    this.jifenTv = jifenTv;
    this.mineRv = mineRv;
    this.modifyBtn = modifyBtn;
    this.myLikeBtn = myLikeBtn;
    this.nickNameTv = nickNameTv;
    this.rlMlz = rlMlz;
    this.signTv = signTv;
    this.tvNymph = tvNymph;
    this.vIv = vIv;
    this.verifyBtn = verifyBtn;
    this.victorBtn = victorBtn;
    this.victorTv = victorTv;
    this.withDrawBtn = withDrawBtn;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * This is the class's only inflate, so callers always state the parent and the attach flag; a
   * null parent is allowed only with attachToParent false.
   */
  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout parameters are generated for the root. The inflater is
    // told not to attach, so it returns the inflated root itself rather than the parent.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first lookup that returns null breaks out with id still set to that view's id. Later
    // views are never looked up, so only one absence is reported per call.
    missingId: {
      id = R.id.age_tv;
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

      id = R.id.gold_get_tv;
      // findViewById is generic, so this assignment casts the view it finds. A view of another
      // class under gold_get_tv throws ClassCastException here and never reaches the null check.
      TickerView goldGetTv = rootView.findViewById(id);
      if (goldGetTv == null) {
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

      id = R.id.img_mlz;
      ImageView imgMlz = rootView.findViewById(id);
      if (imgMlz == null) {
        break missingId;
      }

      id = R.id.jifen_tv;
      TextView jifenTv = rootView.findViewById(id);
      if (jifenTv == null) {
        break missingId;
      }

      id = R.id.mine_rv;
      // Same cast rule as above: the view under mine_rv must be a RecyclerView.
      RecyclerView mineRv = rootView.findViewById(id);
      if (mineRv == null) {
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

      id = R.id.rl_mlz;
      RelativeLayout rlMlz = rootView.findViewById(id);
      if (rlMlz == null) {
        break missingId;
      }

      id = R.id.sign_tv;
      TextView signTv = rootView.findViewById(id);
      if (signTv == null) {
        break missingId;
      }

      id = R.id.tvNymph;
      TextView tvNymph = rootView.findViewById(id);
      if (tvNymph == null) {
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

      id = R.id.victor_tv;
      TextView victorTv = rootView.findViewById(id);
      if (victorTv == null) {
        break missingId;
      }

      id = R.id.with_draw_btn;
      RelativeLayout withDrawBtn = rootView.findViewById(id);
      if (withDrawBtn == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups succeeded. The cast requires the layout's root
      // element to be a NestedScrollView.
      return new MineFragmentBinding((NestedScrollView) rootView, ageTv, companyIv, eachLikeBtn,
          eachLikeTv, fanTv, followBtn, followTv, goldGetTv, headIv, idTv, imgMlz, jifenTv, mineRv,
          modifyBtn, myLikeBtn, nickNameTv, rlMlz, signTv, tvNymph, vIv, verifyBtn, victorBtn,
          victorTv, withDrawBtn);
    }
    // For example, if with_draw_btn is the absent view, id equals R.id.with_draw_btn, and the
    // message ends with its full resource name, of the form package:id/with_draw_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
