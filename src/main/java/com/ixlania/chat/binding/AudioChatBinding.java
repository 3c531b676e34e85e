/*
 * Wraps the view tree of the audio-chat layout so callers reach its 24 child views through typed
 * final fields instead of repeated lookups. The inflate methods build the tree and pass it to
 * bind. bind finds each child by resource ID in a fixed order and throws on the first one that is
 * absent. Otherwise it hands all of them, with the root, to the private constructor, so every
 * field of a constructed binding is non-null. The layout's top element must be a FrameLayout, or
 * the cast in bind fails.
 */
package com.ixlania.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.ixlania.chat.R;

public final class AudioChatBinding implements ViewBinding {
  /**
   * Top of the bound tree. It is reachable only through getRoot and is typed FrameLayout because
   * bind casts the root to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView answerTv;

  @NonNull
  public final TextView callingDesTv;

  @NonNull
  public final TextView chargeTv;

  @NonNull
  public final TextView focusTv;

  @NonNull
  public final SVGAImageView gifSv;

  @NonNull
  public final TextView gifUserTv;

  @NonNull
  public final TextView giftDesTv;

  @NonNull
  public final ImageView giftHeadIv;

  @NonNull
  public final ImageView giftIv;

  @NonNull
  public final LinearLayout giftLl;

  @NonNull
  public final TextView giftNumberTv;

  @NonNull
  public final TextView giftTv;

  @NonNull
  public final ImageView headIv;

  @NonNull
  public final ImageView ivScale;

  @NonNull
  public final TextView jinbiTv;

  @NonNull
  public final TextView leftHangUpTv;

  @NonNull
  public final LinearLayout middleActionLl;

  @NonNull
  public final TextView middleHangUpTv;

  @NonNull
  public final TextView muteTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView reportTv;

  @NonNull
  public final TextView signTv;

  @NonNull
  public final TextView speakerTv;

  @NonNull
  public final Chronometer timeCh;

  /**
   * Private, so bind is the only caller and has already checked every argument for null. Most
   * parameters are TextView, so swapping two in the call from bind would still compile but would
   * silently bind the wrong views; the argument order there must match this list.
   */
  private AudioChatBinding(@NonNull FrameLayout rootView, @NonNull TextView answerTv,
      @NonNull TextView callingDesTv, @NonNull TextView chargeTv, @NonNull TextView focusTv,
      @NonNull SVGAImageView gifSv, @NonNull TextView gifUserTv, @NonNull TextView giftDesTv,
      @NonNull ImageView giftHeadIv, @NonNull ImageView giftIv, @NonNull LinearLayout giftLl,
      @NonNull TextView giftNumberTv, @NonNull TextView giftTv, @NonNull ImageView headIv,
      @NonNull ImageView ivScale, @NonNull TextView jinbiTv, @NonNull TextView leftHangUpTv,
      @NonNull LinearLayout middleActionLl, @NonNull TextView middleHangUpTv,
      @NonNull TextView muteTv, @NonNull TextView nameTv, @NonNull TextView reportTv,
      @NonNull TextView signTv, @NonNull TextView speakerTv, @NonNull Chronometer timeCh) {
    this.rootView = rootView;
    this.answerTv = answerTv;
    this.callingDesTv = callingDesTv;
    this.chargeTv = chargeTv;
    this.focusTv = focusTv;
    this.gifSv = gifSv;
    this.gifUserTv = gifUserTv;
    this.giftDesTv = giftDesTv;
    this.giftHeadIv = giftHeadIv;
    this.giftIv = giftIv;
    this.giftLl = giftLl;
    this.giftNumberTv = giftNumberTv;
    this.giftTv = giftTv;
    this.headIv = headIv;
    this.ivScale = ivScale;
    this.jinbiTv = jinbiTv;
    this.leftHangUpTv = leftHangUpTv;
    this.middleActionLl = middleActionLl;
    this.middleHangUpTv = middleHangUpTv;
    this.muteTv = muteTv;
    this.nameTv = nameTv;
    this.reportTv = reportTv;
    this.signTv = signTv;
    this.speakerTv = speakerTv;
    this.timeCh = timeCh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes from the XML are not resolved
   * against any container. A caller that adds the view later must supply layout params itself.
   */
  @NonNull
  public static AudioChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root itself rather than the parent, which
    // is what bind needs. A non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_audio_chat, parent, false);
    // attachToParent true needs a non-null parent, or addView throws. The one-argument overload
    // never takes this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each ID must resolve to a view of the field's declared type. The result of findViewById is
   * cast on assignment, so a view of another class under that ID throws ClassCastException here
   * rather than the missing-view exception. findViewById also checks rootView itself and returns
   * the first match in the tree, so a repeated ID binds whichever copy comes first.
   */
  @NonNull
  public static AudioChatBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // id is overwritten before every lookup, so after a break it still holds the ID of the view
      // that was not found.
      id = R.id.answer_tv;
      TextView answerTv = rootView.findViewById(id);
      if (answerTv == null) {
        break missingId;
      }

      id = R.id.calling_des_tv;
      TextView callingDesTv = rootView.findViewById(id);
      if (callingDesTv == null) {
        break missingId;
      }

      id = R.id.charge_tv;
      TextView chargeTv = rootView.findViewById(id);
      if (chargeTv == null) {
        break missingId;
      }

      id = R.id.focus_tv;
      TextView focusTv = rootView.findViewById(id);
      if (focusTv == null) {
        break missingId;
      }

      id = R.id.gif_sv;
      SVGAImageView gifSv = rootView.findViewById(id);
      if (gifSv == null) {
        break missingId;
      }

      id = R.id.gif_user_tv;
      TextView gifUserTv = rootView.findViewById(id);
      if (gifUserTv == null) {
        break missingId;
      }

      id = R.id.gift_des_tv;
      TextView giftDesTv = rootView.findViewById(id);
      if (giftDesTv == null) {
        break missingId;
      }

      id = R.id.gift_head_iv;
      ImageView giftHeadIv = rootView.findViewById(id);
      if (giftHeadIv == null) {
        break missingId;
      }

      id = R.id.gift_iv;
      ImageView giftIv = rootView.findViewById(id);
      if (giftIv == null) {
        break missingId;
      }

      id = R.id.gift_ll;
      LinearLayout giftLl = rootView.findViewById(id);
      if (giftLl == null) {
        break missingId;
      }

      id = R.id.gift_number_tv;
      TextView giftNumberTv = rootView.findViewById(id);
      if (giftNumberTv == null) {
        break missingId;
      }

      id = R.id.gift_tv;
      TextView giftTv = rootView.findViewById(id);
      if (giftTv == null) {
        break missingId;
      }

      id = R.id.head_iv;
      ImageView headIv = rootView.findViewById(id);
      if (headIv == null) {
        break missingId;
      }

      id = R.id.iv_scale;
      ImageView ivScale = rootView.findViewById(id);
      if (ivScale == null) {
        break missingId;
      }

      id = R.id.jinbi_tv;
      TextView jinbiTv = rootView.findViewById(id);
      if (jinbiTv == null) {
        break missingId;
      }

      id = R.id.left_hang_up_tv;
      TextView leftHangUpTv = rootView.findViewById(id);
      if (leftHangUpTv == null) {
        break missingId;
      }

      id = R.id.middle_action_ll;
      LinearLayout middleActionLl = rootView.findViewById(id);
      if (middleActionLl == null) {
        break missingId;
      }

      id = R.id.middle_hang_up_tv;
      TextView middleHangUpTv = rootView.findViewById(id);
      if (middleHangUpTv == null) {
        break missingId;
      }

      id = R.id.mute_tv;
      TextView muteTv = rootView.findViewById(id);
      if (muteTv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.report_tv;
      TextView reportTv = rootView.findViewById(id);
      if (reportTv == null) {
        break missingId;
      }

      id = R.id.sign_tv;
      TextView signTv = rootView.findViewById(id);
      if (signTv == null) {
        break missingId;
      }

      id = R.id.speaker_tv;
      TextView speakerTv = rootView.findViewById(id);
      if (speakerTv == null) {
        break missingId;
      }

      id = R.id.time_ch;
      Chronometer timeCh = rootView.findViewById(id);
      if (timeCh == null) {
        break missingId;
      }

      // Reached only when all 24 lookups have succeeded. The root cast requires the layout's top
      // element to be a FrameLayout.
      return new AudioChatBinding((FrameLayout) rootView, answerTv, callingDesTv, chargeTv,
          focusTv, gifSv, gifUserTv, giftDesTv, giftHeadIv, giftIv, giftLl, giftNumberTv, giftTv,
          headIv, ivScale, jinbiTv, leftHangUpTv, middleActionLl, middleHangUpTv, muteTv, nameTv,
          reportTv, signTv, speakerTv, timeCh);
    }
    // Example: if answer_tv through gift_tv are found but head_iv is not, the break leaves id at
    // R.id.head_iv. The message then ends with that ID's full resource name, in package:type/entry
    // form ending in id/head_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
