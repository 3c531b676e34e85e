/*
 * Wraps the fragment_actor_pager_video tree, a FrameLayout root holding profile labels, navigation
 * and action icons, four action labels, a bottom bar and a texture-based video player. There is
 * only the three-argument inflate, so callers always choose a parent and whether to attach. It
 * inflates with the attach flag off, attaches by hand if asked, and passes the root to bind. bind
 * looks up all fourteen ids in alphabetical order of their resource names and throws for the first
 * one missing. Every public field is final and non-null once construction succeeds.
 */
package com.ixlania.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.ixlania.chat.R;

public final class FragmentActorPagerVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView ageText;

  @NonNull
  public final TextView audioChatButton;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView complainIcon;

  @NonNull
  public final TextView followText;

  @NonNull
  public final ImageView headIcon;

  @NonNull
  public final TextView nickText;

  @NonNull
  public final TextView onlineText;

  /**
   * Bound from the plv id; the field name follows the view type, not the id.
   */
  @NonNull
  public final PLVideoTextureView videoTextureView;

  @NonNull
  public final TextView sendGiftButton;

  @NonNull
  public final TextView textChatButton;

  @NonNull
  public final ImageView upIcon;

  @NonNull
  public final TextView videoChatButton;

  /**
   * Parameter order matches the lookup order in bind except that the player view sits where plv
   * falls alphabetically; bind passes arguments in this same order.
   */
  private FragmentActorPagerVideoBinding(@NonNull FrameLayout rootView, @NonNull TextView ageText,
      @NonNull TextView audioChatButton, @NonNull ImageView backIcon,
      @NonNull LinearLayout bottomLayout, @NonNull ImageView complainIcon,
      @NonNull TextView followText, @NonNull ImageView headIcon, @NonNull TextView nickText,
      @NonNull TextView onlineText, @NonNull PLVideoTextureView videoTextureView,
      @NonNull TextView sendGiftButton, @NonNull TextView textChatButton,
      @NonNull ImageView upIcon, @NonNull TextView videoChatButton) {
    this.rootView = rootView;
    this.ageText = ageText;
    this.audioChatButton = audioChatButton;
    this.backIcon = backIcon;
    this.bottomLayout = bottomLayout;
    this.complainIcon = complainIcon;
    this.followText = followText;
    this.headIcon = headIcon;
    this.nickText = nickText;
    this.onlineText = onlineText;
    this.videoTextureView = videoTextureView;
    this.sendGiftButton = sendGiftButton;
    this.textChatButton = textChatButton;
    this.upIcon = upIcon;
    this.videoChatButton = videoChatButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActorPagerVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // without a check.
    View root = inflater.inflate(R.layout.fragment_actor_pager_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActorPagerVideoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each of the fourteen steps sets id first, then looks it up and breaks on null, so the error
    // path always knows which view stopped binding.
    missingId: {
      id = R.id.age_tv;
      TextView ageText = rootView.findViewById(id);
      if (ageText == null) {
        break missingId;
      }

      id = R.id.audio_chat_btn;
      TextView audioChatButton = rootView.findViewById(id);
      if (audioChatButton == null) {
        break missingId;
      }

      id = R.id.back_iv;
      ImageView backIcon = rootView.findViewById(id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.bottom_ll;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.complain_iv;
      ImageView complainIcon = rootView.findViewById(id);
      if (complainIcon == null) {
        break missingId;
      }

      id = R.id.follow_tv;
      TextView followText = rootView.findViewById(id);
      if (followText == null) {
        break missingId;
      }

      // head_iv is also used in another layout; the search here covers only rootView and its
      // descendants, so the other layout has no effect on this lookup.
      id = R.id.head_iv;
      ImageView headIcon = rootView.findViewById(id);
      if (headIcon == null) {
        break missingId;
      }

      id = R.id.nick_tv;
      TextView nickText = rootView.findViewById(id);
      if (nickText == null) {
        break missingId;
      }

      id = R.id.online_tv;
      TextView onlineText = rootView.findViewById(id);
      if (onlineText == null) {
        break missingId;
      }

      // The view at plv must be the texture-based player class; a different view type with this id
      // fails with ClassCastException, not the missing-view error.
      id = R.id.plv;
      PLVideoTextureView videoTextureView = rootView.findViewById(id);
      if (videoTextureView == null) {
        break missingId;
      }

      id = R.id.send_gift_btn;
      TextView sendGiftButton = rootView.findViewById(id);
      if (sendGiftButton == null) {
        break missingId;
      }

      id = R.id.text_chat_btn;
      TextView textChatButton = rootView.findViewById(id);
      if (textChatButton == null) {
        break missingId;
      }

      id = R.id.up_iv;
      ImageView upIcon = rootView.findViewById(id);
      if (upIcon == null) {
        break missingId;
      }

      id = R.id.video_chat_btn;
      TextView videoChatButton = rootView.findViewById(id);
      if (videoChatButton == null) {
        break missingId;
      }

      // The cast requires the fragment layout's root to be a FrameLayout; passing any other view,
      // including one of its children, throws here.
      return new FragmentActorPagerVideoBinding((FrameLayout) rootView, ageText, audioChatButton,
          backIcon, bottomLayout, complainIcon, followText, headIcon, nickText, onlineText,
          videoTextureView, sendGiftButton, textChatButton, upIcon, videoChatButton);
    }
    // For example, if up_iv were absent, every earlier lookup would succeed and the message would
    // end in id/up_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
