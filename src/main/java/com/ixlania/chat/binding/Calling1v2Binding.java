/*
 * Holds typed references to the views of the activity_calling_1v2 layout, whose root is a
 * RelativeLayout. inflate builds the view tree from that layout and passes it to bind, which finds
 * each of the twelve required child views by id and hands them to the private constructor. bind
 * can also be called directly on a tree inflated elsewhere. All references are final once bind
 * returns, and bind throws rather than return a binding with any of them null.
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

import com.ixlania.chat.R;

public final class Calling1v2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView acceptTv;

  @NonNull
  public final LinearLayout audioLl;

  @NonNull
  public final ImageView cameraIv;

  @NonNull
  public final LinearLayout cameraLl;

  @NonNull
  public final TextView cameraTv;

  @NonNull
  public final TextView hangUpTv;

  @NonNull
  public final ImageView head2Iv;

  @NonNull
  public final ImageView headIv;

  @NonNull
  public final TextView inviteTv;

  @NonNull
  public final TextView name2Tv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final LinearLayout videoLl;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument; the
   * constructor stores them without further checks.
   */
  private Calling1v2Binding(@NonNull RelativeLayout rootView, @NonNull TextView acceptTv,
      @NonNull LinearLayout audioLl, @NonNull ImageView cameraIv, @NonNull LinearLayout cameraLl,
      @NonNull TextView cameraTv, @NonNull TextView hangUpTv, @NonNull ImageView head2Iv,
      @NonNull ImageView headIv, @NonNull TextView inviteTv, @NonNull TextView name2Tv,
      @NonNull TextView nameTv, @NonNull LinearLayout videoLl) {
    this.rootView = rootView;
    this.acceptTv = acceptTv;
    this.audioLl = audioLl;
    this.cameraIv = cameraIv;
    this.cameraLl = cameraLl;
    this.cameraTv = cameraTv;
    this.hangUpTv = hangUpTv;
    this.head2Iv = head2Iv;
    this.headIv = headIv;
    this.inviteTv = inviteTv;
    this.name2Tv = name2Tv;
    this.nameTv = nameTv;
    this.videoLl = videoLl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root element's layout_ attributes are not resolved against any
   * container, and the root is returned detached.
   */
  @NonNull
  public static Calling1v2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Calling1v2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters generated from it. Attachment
    // stays false here so the inflater returns the inflated root rather than the parent, and that
    // root is what bind needs.
    View root = inflater.inflate(R.layout.activity_calling_1v2, parent, false);
    // When this is true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Calling1v2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in this fixed order and stop at the first null, so only the first absent view is
    // reported. The break skips the constructor call and lands on the throw below.
    missingId: {
      id = R.id.accept_tv;
      TextView acceptTv = rootView.findViewById(id);
      if (acceptTv == null) {
        break missingId;
      }

      id = R.id.audio_ll;
      LinearLayout audioLl = rootView.findViewById(id);
      if (audioLl == null) {
        break missingId;
      }

      id = R.id.camera_iv;
      ImageView cameraIv = rootView.findViewById(id);
      if (cameraIv == null) {
        break missingId;
      }

      id = R.id.camera_ll;
      LinearLayout cameraLl = rootView.findViewById(id);
      if (cameraLl == null) {
        break missingId;
      }

      id = R.id.camera_tv;
      TextView cameraTv = rootView.findViewById(id);
      if (cameraTv == null) {
        break missingId;
      }

      id = R.id.hang_up_tv;
      TextView hangUpTv = rootView.findViewById(id);
      if (hangUpTv == null) {
        break missingId;
      }

      id = R.id.head2_iv;
      ImageView head2Iv = rootView.findViewById(id);
      if (head2Iv == null) {
        break missingId;
      }

      id = R.id.head_iv;
      ImageView headIv = rootView.findViewById(id);
      if (headIv == null) {
        break missingId;
      }

      id = R.id.invite_tv;
      TextView inviteTv = rootView.findViewById(id);
      if (inviteTv == null) {
        break missingId;
      }

      id = R.id.name2_tv;
      TextView name2Tv = rootView.findViewById(id);
      if (name2Tv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.video_ll;
      LinearLayout videoLl = rootView.findViewById(id);
      if (videoLl == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a RelativeLayout; any other root type fails
      // here with a ClassCastException, not the missing-view exception.
      return new Calling1v2Binding((RelativeLayout) rootView, acceptTv, audioLl, cameraIv, cameraLl,
          cameraTv, hangUpTv, head2Iv, headIv, inviteTv, name2Tv, nameTv, videoLl);
    }
    // Example: if audio_ll is absent, id still holds R.id.audio_ll at the break, and
    // getResourceName turns it into a full name of the form package:id/audio_ll for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
