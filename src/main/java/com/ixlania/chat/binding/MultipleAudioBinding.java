/*
 * Gives typed, non-null handles to the ten child views of the multi-party audio screen layout,
 * among them an SVGAImageView from the svgaplayer library, a Chronometer and two RecyclerViews.
 * The inflate overloads create the layout and delegate to bind. bind looks up each child in
 * constructor order and either returns a fully populated binding or throws on the first missing
 * id, so callers never need null checks on these fields. getRoot returns the FrameLayout root.
 */
package com.ixlania.chat.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.opensource.svgaplayer.SVGAImageView;
import com.ixlania.chat.R;

public final class MultipleAudioBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView finishBtn;

  /**
   * Typed as the svgaplayer library's SVGAImageView, so its own members are reachable directly
   * from the binding.
   */
  @NonNull
  public final SVGAImageView gifSv;

  @NonNull
  public final ImageView giftIv;

  @NonNull
  public final TextView inputTv;

  @NonNull
  public final RecyclerView messageRv;

  @NonNull
  public final ImageView muteIv;

  @NonNull
  public final TextView roomTv;

  @NonNull
  public final ImageView speakerIv;

  /**
   * Typed as the platform Chronometer, so its timer members are available without casting.
   */
  @NonNull
  public final Chronometer timeCh;

  @NonNull
  public final RecyclerView viewRv;

  private MultipleAudioBinding(@NonNull FrameLayout rootView, @NonNull ImageView finishBtn,
      @NonNull SVGAImageView gifSv, @NonNull ImageView giftIv, @NonNull TextView inputTv,
      @NonNull RecyclerView messageRv, @NonNull ImageView muteIv, @NonNull TextView roomTv,
      @NonNull ImageView speakerIv, @NonNull Chronometer timeCh, @NonNull RecyclerView viewRv) {
    this.rootView = rootView;
    this.finishBtn = finishBtn;
    this.gifSv = gifSv;
    this.giftIv = giftIv;
    this.inputTv = inputTv;
    this.messageRv = messageRv;
    this.muteIv = muteIv;
    this.roomTv = roomTv;
    this.speakerIv = speakerIv;
    this.timeCh = timeCh;
    this.viewRv = viewRv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultipleAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultipleAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params at inflation time. Attachment follows
    // below and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_multiple_audio_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultipleAudioBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Ten lookups run in order, stopping at the first miss. With finish_btn and gif_sv present but
    // gift_iv absent, the thrown message names gift_iv, and message_rv through view_rv are never
    // looked up.
    missingId: {
      id = R.id.finish_btn;
      ImageView finishBtn = rootView.findViewById(id);
      if (finishBtn == null) {
        break missingId;
      }

      id = R.id.gif_sv;
      // The assignment inserts a cast to SVGAImageView. A view of another class under gif_sv fails
      // with ClassCastException instead of the missing-view exception below.
      SVGAImageView gifSv = rootView.findViewById(id);
      if (gifSv == null) {
        break missingId;
      }

      id = R.id.gift_iv;
      ImageView giftIv = rootView.findViewById(id);
      if (giftIv == null) {
        break missingId;
      }

      id = R.id.input_tv;
      TextView inputTv = rootView.findViewById(id);
      if (inputTv == null) {
        break missingId;
      }

      id = R.id.message_rv;
      RecyclerView messageRv = rootView.findViewById(id);
      if (messageRv == null) {
        break missingId;
      }

      id = R.id.mute_iv;
      ImageView muteIv = rootView.findViewById(id);
      if (muteIv == null) {
        break missingId;
      }

      id = R.id.room_tv;
      TextView roomTv = rootView.findViewById(id);
      if (roomTv == null) {
        break missingId;
      }

      id = R.id.speaker_iv;
      ImageView speakerIv = rootView.findViewById(id);
      if (speakerIv == null) {
        break missingId;
      }

      id = R.id.time_ch;
      Chronometer timeCh = rootView.findViewById(id);
      if (timeCh == null) {
        break missingId;
      }

      id = R.id.view_rv;
      RecyclerView viewRv = rootView.findViewById(id);
      if (viewRv == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException after every child
      // lookup has succeeded.
      return new MultipleAudioBinding((FrameLayout) rootView, finishBtn, gifSv, giftIv, inputTv,
          messageRv, muteIv, roomTv, speakerIv, timeCh, viewRv);
    }
    // The first missing id is turned into its full resource name for the message. The exception is
    // a NullPointerException by type, not because anything was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
