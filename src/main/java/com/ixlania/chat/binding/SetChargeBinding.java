/*
 * Holds typed references to the views of the activity_set_charge_layout layout, whose root is a
 * FrameLayout. inflate builds the tree, with or without a parent, and passes it to bind. bind
 * finds twenty-two required child views by id, stopping at the first absent one, and passes them
 * to the private constructor. Many views come in pairs, a RelativeLayout named with Rl and a
 * TextView named with Tv, but each member of a pair is a separate lookup and a separate field.
 * Once built, the binding only exposes these final references.
 */
package com.ixlania.chat.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlania.chat.R;

public final class SetChargeBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which narrows the type to FrameLayout so callers need no
   * cast.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Bound from R.id.applyNymph, a camelCase id; the field name follows each id's spelling, whether
   * camelCase or underscored.
   */
  @NonNull
  public final TextView applyNymph;

  @NonNull
  public final TextView audioChatTv;

  /**
   * audioRl pairs by name with audioChatTv, not with an audioTv.
   */
  @NonNull
  public final RelativeLayout audioRl;

  @NonNull
  public final RelativeLayout ll;

  @NonNull
  public final LinearLayout llSetChargeTop;

  @NonNull
  public final LinearLayout llVerify;

  /**
   * Rl containers and Tv texts are looked up independently. Hiding or styling one affects the
   * other only if the layout nests them.
   */
  @NonNull
  public final RelativeLayout phoneRl;

  @NonNull
  public final TextView phoneTv;

  @NonNull
  public final RelativeLayout qqRl;

  @NonNull
  public final TextView qqTv;

  @NonNull
  public final RelativeLayout rlCharge;

  @NonNull
  public final TextView textChatTv;

  @NonNull
  public final RelativeLayout textRl;

  @NonNull
  public final TextView tvApplyNymphTip;

  @NonNull
  public final TextView tvInputWeChat;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvVerify;

  @NonNull
  public final RelativeLayout videoChatRl;

  @NonNull
  public final TextView videoChatTv;

  /**
   * A RelativeLayout despite the Label suffix, so it has no text of its own to set; weChatTv is a
   * separate TextView field.
   */
  @NonNull
  public final RelativeLayout weChatLabel;

  @NonNull
  public final RelativeLayout weChatRl;

  @NonNull
  public final TextView weChatTv;

  /**
   * Private, so instances come only from bind, which has checked all twenty-two references for
   * null before calling it.
   */
  private SetChargeBinding(@NonNull FrameLayout rootView, @NonNull TextView applyNymph,
      @NonNull TextView audioChatTv, @NonNull RelativeLayout audioRl, @NonNull RelativeLayout ll,
      @NonNull LinearLayout llSetChargeTop, @NonNull LinearLayout llVerify,
      @NonNull RelativeLayout phoneRl, @NonNull TextView phoneTv, @NonNull RelativeLayout qqRl,
      @NonNull TextView qqTv, @NonNull RelativeLayout rlCharge, @NonNull TextView textChatTv,
      @NonNull RelativeLayout textRl, @NonNull TextView tvApplyNymphTip,
      @NonNull TextView tvInputWeChat, @NonNull TextView tvTips, @NonNull TextView tvVerify,
      @NonNull RelativeLayout videoChatRl, @NonNull TextView videoChatTv,
      @NonNull RelativeLayout weChatLabel, @NonNull RelativeLayout weChatRl,
      @NonNull TextView weChatTv) {
    this.rootView = rootView;
    this.applyNymph = applyNymph;
    this.audioChatTv = audioChatTv;
    this.audioRl = audioRl;
    this.ll = ll;
    this.llSetChargeTop = llSetChargeTop;
    this.llVerify = llVerify;
    this.phoneRl = phoneRl;
    this.phoneTv = phoneTv;
    this.qqRl = qqRl;
    this.qqTv = qqTv;
    this.rlCharge = rlCharge;
    this.textChatTv = textChatTv;
    this.textRl = textRl;
    this.tvApplyNymphTip = tvApplyNymphTip;
    this.tvInputWeChat = tvInputWeChat;
    this.tvTips = tvTips;
    this.tvVerify = tvVerify;
    this.videoChatRl = videoChatRl;
    this.videoChatTv = videoChatTv;
    this.weChatLabel = weChatLabel;
    this.weChatRl = weChatRl;
    this.weChatTv = weChatTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root keeps no parent-derived layout parameters and is
   * returned detached.
   */
  @NonNull
  public static SetChargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater, so it returns the inflated root, which bind needs,
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_set_charge_layout, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetChargeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each lookup assigns id before calling findViewById. When a lookup yields null, the break
    // leaves id pointing at exactly that view, and the lookups after it never run.
    missingId: {
      id = R.id.applyNymph;
      TextView applyNymph = rootView.findViewById(id);
      if (applyNymph == null) {
        break missingId;
      }

      id = R.id.audio_chat_tv;
      TextView audioChatTv = rootView.findViewById(id);
      if (audioChatTv == null) {
        break missingId;
      }

      id = R.id.audio_rl;
      // findViewById is generic, so this assignment casts what it finds. A view of another class
      // under audio_rl throws ClassCastException here, before the null check.
      RelativeLayout audioRl = rootView.findViewById(id);
      if (audioRl == null) {
        break missingId;
      }

      id = R.id.ll;
      RelativeLayout ll = rootView.findViewById(id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.llSetChargeTop;
      LinearLayout llSetChargeTop = rootView.findViewById(id);
      if (llSetChargeTop == null) {
        break missingId;
      }

      id = R.id.ll_verify;
      LinearLayout llVerify = rootView.findViewById(id);
      if (llVerify == null) {
        break missingId;
      }

      id = R.id.phone_rl;
      RelativeLayout phoneRl = rootView.findViewById(id);
      if (phoneRl == null) {
        break missingId;
      }

      id = R.id.phone_tv;
      TextView phoneTv = rootView.findViewById(id);
      if (phoneTv == null) {
        break missingId;
      }

      id = R.id.qq_rl;
      RelativeLayout qqRl = rootView.findViewById(id);
      if (qqRl == null) {
        break missingId;
      }

      id = R.id.qq_tv;
      TextView qqTv = rootView.findViewById(id);
      if (qqTv == null) {
        break missingId;
      }

      id = R.id.rl_charge;
      RelativeLayout rlCharge = rootView.findViewById(id);
      if (rlCharge == null) {
        break missingId;
      }

      id = R.id.text_chat_tv;
      TextView textChatTv = rootView.findViewById(id);
      if (textChatTv == null) {
        break missingId;
      }

      id = R.id.text_rl;
      RelativeLayout textRl = rootView.findViewById(id);
      if (textRl == null) {
        break missingId;
      }

      // Like applyNymph and llSetChargeTop, this id is camelCase; a rename in the layout must keep
      // the field and the lookup in step.
      id = R.id.tvApplyNymphTip;
      TextView tvApplyNymphTip = rootView.findViewById(id);
      if (tvApplyNymphTip == null) {
        break missingId;
      }

      id = R.id.tv_input_we_chat;
      TextView tvInputWeChat = rootView.findViewById(id);
      if (tvInputWeChat == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_verify;
      TextView tvVerify = rootView.findViewById(id);
      if (tvVerify == null) {
        break missingId;
      }

      id = R.id.video_chat_rl;
      RelativeLayout videoChatRl = rootView.findViewById(id);
      if (videoChatRl == null) {
        break missingId;
      }

      id = R.id.video_chat_tv;
      TextView videoChatTv = rootView.findViewById(id);
      if (videoChatTv == null) {
        break missingId;
      }

      id = R.id.we_chat_label;
      RelativeLayout weChatLabel = rootView.findViewById(id);
      if (weChatLabel == null) {
        break missingId;
      }

      id = R.id.we_chat_rl;
      RelativeLayout weChatRl = rootView.findViewById(id);
      if (weChatRl == null) {
        break missingId;
      }

      id = R.id.we_chat_tv;
      TextView weChatTv = rootView.findViewById(id);
      if (weChatTv == null) {
        break missingId;
      }

      // Reached only when every lookup found its view. The cast requires the layout's root element
      // to be a FrameLayout, or it throws ClassCastException.
      return new SetChargeBinding((FrameLayout) rootView, applyNymph, audioChatTv, audioRl, ll,
          llSetChargeTop, llVerify, phoneRl, phoneTv, qqRl, qqTv, rlCharge, textChatTv, textRl,
          tvApplyNymphTip, tvInputWeChat, tvTips, tvVerify, videoChatRl, videoChatTv, weChatLabel,
          weChatRl, weChatTv);
    }
    // Example: if tv_tips is absent, bind breaks with id equal to R.id.tv_tips, and the message
    // ends with its full resource name, of the form package:id/tv_tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
