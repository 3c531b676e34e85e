/*
 * Gives typed access to the FrameLayout root of the activity_video_chat layout and forty-one views
 * inside it, among them TextViews, ImageViews, layouts, a TextureView, a RecyclerView and an
 * SVGAImageView. Both inflate overloads inflate the layout and pass its root to bind, which looks
 * up every view by ID in a fixed order and throws as soon as one is missing. The private
 * constructor then stores each reference in a final public field. A returned binding never holds a
 * null view and cannot be pointed at another tree afterwards, so a re-inflated layout needs a
 * fresh bind.
 */
package com.ixlania.chat.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.opensource.svgaplayer.SVGAImageView;
import com.ixlania.chat.R;

public final class VideoChatBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, so callers reach the root of the inflated
   * tree there rather than as one more child field.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView alertTv;

  @NonNull
  public final FrameLayout callingFl;

  @NonNull
  public final ImageView changeIv;

  @NonNull
  public final FrameLayout chatFl;

  @NonNull
  public final TextView cityTv;

  @NonNull
  public final ImageView closeCameraIv;

  @NonNull
  public final TextView closeCameraTv;

  @NonNull
  public final ImageView closeMicroIv;

  @NonNull
  public final ImageView closeRemoteIv;

  @NonNull
  public final LinearLayout controlLl;

  @NonNull
  public final ImageView coverIv;

  @NonNull
  public final TextView desTv;

  /**
   * Declared as TextView, so the view at follow_btn may be a Button or any other TextView
   * subclass, but callers only get TextView methods.
   */
  @NonNull
  public final TextView followBtn;

  /**
   * An SVGAImageView from the svgaplayer library; the view at gif_sv must be of that class or a
   * subclass.
   */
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
  public final ImageView hangUpIv;

  @NonNull
  public final TextView hangUpTv;

  @NonNull
  public final TextView illegalTv;

  @NonNull
  public final TextView infoAgeTv;

  @NonNull
  public final ImageView infoHeadIv;

  @NonNull
  public final LinearLayout infoLl;

  @NonNull
  public final TextView infoNickTv;

  @NonNull
  public final TextView jinbiTv;

  @NonNull
  public final TextView leftGoldTv;

  /**
   * Typed as plain View, so bind checks only that local_cover_view exists, not what kind of view
   * it is; textCoverV below is handled the same way.
   */
  @NonNull
  public final View localCoverView;

  /**
   * Must be a TextureView or subclass in the layout, otherwise the lookup in bind fails with a
   * cast error rather than the missing-ID exception.
   */
  @NonNull
  public final TextureView localVideoView;

  @NonNull
  public final FrameLayout localView;

  @NonNull
  public final ImageView messageIv;

  @NonNull
  public final TextView otherCameraDisable;

  @NonNull
  public final ImageView otherHeadIv;

  @NonNull
  public final TextView otherNameTv;

  @NonNull
  public final FrameLayout remoteView;

  @NonNull
  public final ImageView rewardIv;

  @NonNull
  public final View textCoverV;

  @NonNull
  public final RecyclerView textListRv;

  @NonNull
  public final FrameLayout videoCover;

  /**
   * Arguments are positional and many share a type. Swapping two TextViews or two ImageViews here
   * or at the call in bind still compiles but binds fields to the wrong views.
   */
  private VideoChatBinding(@NonNull FrameLayout rootView, @NonNull TextView alertTv,
      @NonNull FrameLayout callingFl, @NonNull ImageView changeIv, @NonNull FrameLayout chatFl,
      @NonNull TextView cityTv, @NonNull ImageView closeCameraIv, @NonNull TextView closeCameraTv,
      @NonNull ImageView closeMicroIv, @NonNull ImageView closeRemoteIv,
      @NonNull LinearLayout controlLl, @NonNull ImageView coverIv, @NonNull TextView desTv,
      @NonNull TextView followBtn, @NonNull SVGAImageView gifSv, @NonNull TextView gifUserTv,
      @NonNull TextView giftDesTv, @NonNull ImageView giftHeadIv, @NonNull ImageView giftIv,
      @NonNull LinearLayout giftLl, @NonNull TextView giftNumberTv, @NonNull ImageView hangUpIv,
      @NonNull TextView hangUpTv, @NonNull TextView illegalTv, @NonNull TextView infoAgeTv,
      @NonNull ImageView infoHeadIv, @NonNull LinearLayout infoLl, @NonNull TextView infoNickTv,
      @NonNull TextView jinbiTv, @NonNull TextView leftGoldTv, @NonNull View localCoverView,
      @NonNull TextureView localVideoView, @NonNull FrameLayout localView,
      @NonNull ImageView messageIv, @NonNull TextView otherCameraDisable,
      @NonNull ImageView otherHeadIv, @NonNull TextView otherNameTv,
      @NonNull FrameLayout remoteView, @NonNull ImageView rewardIv, @NonNull View textCoverV,
      @NonNull RecyclerView textListRv, @NonNull FrameLayout videoCover) {
    // Each field is assigned exactly once here and is final, so the references stay fixed for the
    // binding's lifetime.
    this.rootView = rootView;
    this.alertTv = alertTv;
    this.callingFl = callingFl;
    this.changeIv = changeIv;
    this.chatFl = chatFl;
    this.cityTv = cityTv;
    this.closeCameraIv = closeCameraIv;
    this.closeCameraTv = closeCameraTv;
    this.closeMicroIv = closeMicroIv;
    this.closeRemoteIv = closeRemoteIv;
    this.controlLl = controlLl;
    this.coverIv = coverIv;
    this.desTv = desTv;
    this.followBtn = followBtn;
    this.gifSv = gifSv;
    this.gifUserTv = gifUserTv;
    this.giftDesTv = giftDesTv;
    this.giftHeadIv = giftHeadIv;
    this.giftIv = giftIv;
    this.giftLl = giftLl;
    this.giftNumberTv = giftNumberTv;
    this.hangUpIv = hangUpIv;
    this.hangUpTv = hangUpTv;
    this.illegalTv = illegalTv;
    this.infoAgeTv = infoAgeTv;
    this.infoHeadIv = infoHeadIv;
    this.infoLl = infoLl;
    this.infoNickTv = infoNickTv;
    this.jinbiTv = jinbiTv;
    this.leftGoldTv = leftGoldTv;
    this.localCoverView = localCoverView;
    this.localVideoView = localVideoView;
    this.localView = localView;
    this.messageIv = messageIv;
    this.otherCameraDisable = otherCameraDisable;
    this.otherHeadIv = otherHeadIv;
    this.otherNameTv = otherNameTv;
    this.remoteView = remoteView;
    this.rewardIv = rewardIv;
    this.textCoverV = textCoverV;
    this.textListRv = textListRv;
    this.videoCover = videoCover;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Overrides the View return type of ViewBinding with FrameLayout, so callers can use
    // FrameLayout methods on the root without a cast.
    return rootView;
  }

  @NonNull
  public static VideoChatBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout parameters against, so the
    // root's own layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching, when asked for, happens in the next step so
    // that bind receives the layout's own root rather than the parent the inflater would otherwise
    // return.
    View root = inflater.inflate(R.layout.activity_video_chat, parent, false);
    // Requires a non-null parent: when attachToParent is true and parent is null, addView is
    // called on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoChatBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this block to the code after it. The block can only end
    // otherwise through its final return, so falling through always means a view was not found.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so when several views are
      // missing only the earliest is reported. With both change_iv and hang_up_iv absent, the
      // message names change_iv.
      id = R.id.alert_tv;
      // findViewById checks rootView itself and then its descendants, returning the first view
      // carrying the ID. A duplicated alert_tv binds whichever copy the search reaches first.
      TextView alertTv = rootView.findViewById(id);
      if (alertTv == null) {
        break missingId;
      }

      id = R.id.calling_fl;
      FrameLayout callingFl = rootView.findViewById(id);
      if (callingFl == null) {
        break missingId;
      }

      id = R.id.change_iv;
      ImageView changeIv = rootView.findViewById(id);
      if (changeIv == null) {
        break missingId;
      }

      id = R.id.chat_fl;
      FrameLayout chatFl = rootView.findViewById(id);
      if (chatFl == null) {
        break missingId;
      }

      id = R.id.city_tv;
      TextView cityTv = rootView.findViewById(id);
      if (cityTv == null) {
        break missingId;
      }

      id = R.id.close_camera_iv;
      ImageView closeCameraIv = rootView.findViewById(id);
      if (closeCameraIv == null) {
        break missingId;
      }

      id = R.id.close_camera_tv;
      TextView closeCameraTv = rootView.findViewById(id);
      if (closeCameraTv == null) {
        break missingId;
      }

      id = R.id.close_micro_iv;
      ImageView closeMicroIv = rootView.findViewById(id);
      if (closeMicroIv == null) {
        break missingId;
      }

      id = R.id.close_remote_iv;
      ImageView closeRemoteIv = rootView.findViewById(id);
      if (closeRemoteIv == null) {
        break missingId;
      }

      id = R.id.control_ll;
      LinearLayout controlLl = rootView.findViewById(id);
      if (controlLl == null) {
        break missingId;
      }

      id = R.id.cover_iv;
      ImageView coverIv = rootView.findViewById(id);
      if (coverIv == null) {
        break missingId;
      }

      id = R.id.des_tv;
      TextView desTv = rootView.findViewById(id);
      if (desTv == null) {
        break missingId;
      }

      id = R.id.follow_btn;
      TextView followBtn = rootView.findViewById(id);
      if (followBtn == null) {
        break missingId;
      }

      id = R.id.gif_sv;
      // The generic findViewById result is cast at this assignment. A view at gif_sv of another
      // class throws ClassCastException here instead of reaching the missing-ID path.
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

      id = R.id.hang_up_iv;
      ImageView hangUpIv = rootView.findViewById(id);
      if (hangUpIv == null) {
        break missingId;
      }

      id = R.id.hang_up_tv;
      TextView hangUpTv = rootView.findViewById(id);
      if (hangUpTv == null) {
        break missingId;
      }

      id = R.id.illegal_tv;
      TextView illegalTv = rootView.findViewById(id);
      if (illegalTv == null) {
        break missingId;
      }

      id = R.id.info_age_tv;
      TextView infoAgeTv = rootView.findViewById(id);
      if (infoAgeTv == null) {
        break missingId;
      }

      id = R.id.info_head_iv;
      ImageView infoHeadIv = rootView.findViewById(id);
      if (infoHeadIv == null) {
        break missingId;
      }

      id = R.id.info_ll;
      LinearLayout infoLl = rootView.findViewById(id);
      if (infoLl == null) {
        break missingId;
      }

      id = R.id.info_nick_tv;
      TextView infoNickTv = rootView.findViewById(id);
      if (infoNickTv == null) {
        break missingId;
      }

      id = R.id.jinbi_tv;
      TextView jinbiTv = rootView.findViewById(id);
      if (jinbiTv == null) {
        break missingId;
      }

      id = R.id.left_gold_tv;
      TextView leftGoldTv = rootView.findViewById(id);
      if (leftGoldTv == null) {
        break missingId;
      }

      id = R.id.local_cover_view;
      View localCoverView = rootView.findViewById(id);
      if (localCoverView == null) {
        break missingId;
      }

      id = R.id.local_video_view;
      TextureView localVideoView = rootView.findViewById(id);
      if (localVideoView == null) {
        break missingId;
      }

      id = R.id.local_view;
      FrameLayout localView = rootView.findViewById(id);
      if (localView == null) {
        break missingId;
      }

      id = R.id.message_iv;
      ImageView messageIv = rootView.findViewById(id);
      if (messageIv == null) {
        break missingId;
      }

      id = R.id.other_camera_disable;
      TextView otherCameraDisable = rootView.findViewById(id);
      if (otherCameraDisable == null) {
        break missingId;
      }

      id = R.id.other_head_iv;
      ImageView otherHeadIv = rootView.findViewById(id);
      if (otherHeadIv == null) {
        break missingId;
      }

      id = R.id.other_name_tv;
      TextView otherNameTv = rootView.findViewById(id);
      if (otherNameTv == null) {
        break missingId;
      }

      id = R.id.remote_view;
      FrameLayout remoteView = rootView.findViewById(id);
      if (remoteView == null) {
        break missingId;
      }

      id = R.id.reward_iv;
      ImageView rewardIv = rootView.findViewById(id);
      if (rewardIv == null) {
        break missingId;
      }

      id = R.id.text_cover_v;
      View textCoverV = rootView.findViewById(id);
      if (textCoverV == null) {
        break missingId;
      }

      id = R.id.text_list_rv;
      // This is the androidx RecyclerView; a view at text_list_rv of an unrelated class fails the
      // cast at this assignment.
      RecyclerView textListRv = rootView.findViewById(id);
      if (textListRv == null) {
        break missingId;
      }

      id = R.id.video_cover;
      // video_cover is the last lookup; reaching the return below means all forty-one views were
      // found.
      FrameLayout videoCover = rootView.findViewById(id);
      if (videoCover == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated or supplied root is not a FrameLayout.
      // A bind caller passing a view from another layout hits either this or a missing ID.
      return new VideoChatBinding((FrameLayout) rootView, alertTv, callingFl, changeIv, chatFl,
          cityTv, closeCameraIv, closeCameraTv, closeMicroIv, closeRemoteIv, controlLl, coverIv,
          desTv, followBtn, gifSv, gifUserTv, giftDesTv, giftHeadIv, giftIv, giftLl, giftNumberTv,
          hangUpIv, hangUpTv, illegalTv, infoAgeTv, infoHeadIv, infoLl, infoNickTv, jinbiTv,
          leftGoldTv, localCoverView, localVideoView, localView, messageIv, otherCameraDisable,
          otherHeadIv, otherNameTv, remoteView, rewardIv, textCoverV, textListRv, videoCover);
    }
    // getResourceName formats the failed ID as package:type/entry, so a missing reward_iv yields a
    // message ending in id/reward_iv.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps every public field non-null; callers that bind an
    // unrelated view must expect this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
