/*
 * Binds the activity_with_draw_layout layout, whose root is a RelativeLayout, to seventeen typed
 * child references: TextViews, ImageViews, LinearLayouts, two plain Views and a RecyclerView.
 * Inflating through either inflate overload and binding an existing root both go through bind.
 * bind resolves each ID in a fixed order and throws with the resource name of the first one
 * missing; otherwise it passes all seventeen views to the private constructor.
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

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;

public final class WithDrawBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, which returns it as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as TextView, so the layout may place any TextView subclass at agree_bu.
   */
  @NonNull
  public final TextView agreeBu;

  @NonNull
  public final TextView agreeTv1;

  @NonNull
  public final ImageView alipayIv;

  @NonNull
  public final LinearLayout alipayLl;

  /**
   * Plain View: bind only tests that alipay_v exists, so any view class there is accepted; weChatV
   * works the same way.
   */
  @NonNull
  public final View alipayV;

  @NonNull
  public final TextView bindTv;

  @NonNull
  public final RecyclerView contentRv;

  @NonNull
  public final TextView goldTv;

  @NonNull
  public final TextView needGoldTv;

  @NonNull
  public final TextView nickNameTv;

  @NonNull
  public final TextView noAccountTv;

  @NonNull
  public final TextView realNameTv;

  @NonNull
  public final LinearLayout termsContainer;

  @NonNull
  public final ImageView weChatIv;

  @NonNull
  public final LinearLayout weChatLl;

  @NonNull
  public final View weChatV;

  @NonNull
  public final TextView withDrawTv;

  /**
   * Positional arguments, nine of them TextViews, must stay in the same order as the call at the
   * end of bind. A swap still compiles but binds fields to the wrong views.
   */
  private WithDrawBinding(@NonNull RelativeLayout rootView, @NonNull TextView agreeBu,
      @NonNull TextView agreeTv1, @NonNull ImageView alipayIv, @NonNull LinearLayout alipayLl,
      @NonNull View alipayV, @NonNull TextView bindTv, @NonNull RecyclerView contentRv,
      @NonNull TextView goldTv, @NonNull TextView needGoldTv, @NonNull TextView nickNameTv,
      @NonNull TextView noAccountTv, @NonNull TextView realNameTv,
      @NonNull LinearLayout termsContainer, @NonNull ImageView weChatIv,
      @NonNull LinearLayout weChatLl, @NonNull View weChatV, @NonNull TextView withDrawTv) {
    this.rootView = rootView;
    this.agreeBu = agreeBu;
    this.agreeTv1 = agreeTv1;
    this.alipayIv = alipayIv;
    this.alipayLl = alipayLl;
    this.alipayV = alipayV;
    this.bindTv = bindTv;
    this.contentRv = contentRv;
    this.goldTv = goldTv;
    this.needGoldTv = needGoldTv;
    this.nickNameTv = nickNameTv;
    this.noAccountTv = noAccountTv;
    this.realNameTv = realNameTv;
    this.termsContainer = termsContainer;
    this.weChatIv = weChatIv;
    this.weChatLl = weChatLl;
    this.weChatV = weChatV;
    this.withDrawTv = withDrawTv;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout so no cast is needed at call sites.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WithDrawBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes from the XML are not applied and
    // the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WithDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's root, which bind needs. When
    // attaching is requested, the next step does it by hand and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_with_draw_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WithDrawBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A break from any failed lookup skips the return and lands on the throw after the block.
    missingId: {
      id = R.id.agree_bu;
      TextView agreeBu = rootView.findViewById(id);
      if (agreeBu == null) {
        break missingId;
      }

      id = R.id.agree_tv1;
      TextView agreeTv1 = rootView.findViewById(id);
      if (agreeTv1 == null) {
        break missingId;
      }

      id = R.id.alipay_iv;
      ImageView alipayIv = rootView.findViewById(id);
      if (alipayIv == null) {
        break missingId;
      }

      id = R.id.alipay_ll;
      LinearLayout alipayLl = rootView.findViewById(id);
      if (alipayLl == null) {
        break missingId;
      }

      id = R.id.alipay_v;
      View alipayV = rootView.findViewById(id);
      if (alipayV == null) {
        break missingId;
      }

      id = R.id.bind_tv;
      TextView bindTv = rootView.findViewById(id);
      if (bindTv == null) {
        break missingId;
      }

      // content_rv is also looked up by UserSelfActiveLayoutBinding. Since each bind searches only
      // under its own root, the shared ID does not mix the two layouts.
      id = R.id.content_rv;
      RecyclerView contentRv = rootView.findViewById(id);
      if (contentRv == null) {
        break missingId;
      }

      id = R.id.gold_tv;
      TextView goldTv = rootView.findViewById(id);
      if (goldTv == null) {
        break missingId;
      }

      id = R.id.need_gold_tv;
      TextView needGoldTv = rootView.findViewById(id);
      if (needGoldTv == null) {
        break missingId;
      }

      id = R.id.nick_name_tv;
      TextView nickNameTv = rootView.findViewById(id);
      if (nickNameTv == null) {
        break missingId;
      }

      id = R.id.no_account_tv;
      TextView noAccountTv = rootView.findViewById(id);
      if (noAccountTv == null) {
        break missingId;
      }

      id = R.id.real_name_tv;
      TextView realNameTv = rootView.findViewById(id);
      if (realNameTv == null) {
        break missingId;
      }

      id = R.id.terms_container;
      LinearLayout termsContainer = rootView.findViewById(id);
      if (termsContainer == null) {
        break missingId;
      }

      id = R.id.we_chat_iv;
      ImageView weChatIv = rootView.findViewById(id);
      if (weChatIv == null) {
        break missingId;
      }

      id = R.id.we_chat_ll;
      LinearLayout weChatLl = rootView.findViewById(id);
      if (weChatLl == null) {
        break missingId;
      }

      id = R.id.we_chat_v;
      View weChatV = rootView.findViewById(id);
      if (weChatV == null) {
        break missingId;
      }

      id = R.id.with_draw_tv;
      TextView withDrawTv = rootView.findViewById(id);
      if (withDrawTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new WithDrawBinding((RelativeLayout) rootView, agreeBu, agreeTv1, alipayIv, alipayLl,
          alipayV, bindTv, contentRv, goldTv, needGoldTv, nickNameTv, noAccountTv, realNameTv,
          termsContainer, weChatIv, weChatLl, weChatV, withDrawTv);
    }
    // With no_account_tv missing, for example, id holds R.id.no_account_tv and the message ends in
    // id/no_account_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
