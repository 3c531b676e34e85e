/*
 * Builds a typed holder for the activity_wait_actor_layout tree: a RelativeLayout root holding
 * text labels, icons, two LinearLayout groups and a video player view. Both inflate overloads
 * create the tree and hand it to bind. bind fetches the eleven ids in alphabetical order of their
 * resource names and either returns a filled binding or throws for the first one absent. Every
 * field is final and set once in the private constructor, so a binding keeps pointing at the views
 * found when it was built.
 */
package com.ixlania.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pili.pldroid.player.widget.PLVideoView;
import com.ixlania.chat.R;

public final class ActivityWaitActorLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView acceptText;

  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final LinearLayout cameraLayout;

  @NonNull
  public final TextView cameraText;

  @NonNull
  public final ImageView contentIcon;

  @NonNull
  public final TextView hangUpText;

  @NonNull
  public final ImageView headIcon;

  @NonNull
  public final LinearLayout headLayout;

  @NonNull
  public final TextView jinbiText;

  @NonNull
  public final TextView nameText;

  /**
   * Like every field here, this player view is non-null only because bind refuses to build the
   * binding when its lookup fails.
   */
  @NonNull
  public final PLVideoView videoView;

  private ActivityWaitActorLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView acceptText, @NonNull ImageView cameraIcon,
      @NonNull LinearLayout cameraLayout, @NonNull TextView cameraText,
      @NonNull ImageView contentIcon, @NonNull TextView hangUpText, @NonNull ImageView headIcon,
      @NonNull LinearLayout headLayout, @NonNull TextView jinbiText, @NonNull TextView nameText,
      @NonNull PLVideoView videoView) {
    this.rootView = rootView;
    this.acceptText = acceptText;
    this.cameraIcon = cameraIcon;
    this.cameraLayout = cameraLayout;
    this.cameraText = cameraText;
    this.contentIcon = contentIcon;
    this.hangUpText = hangUpText;
    this.headIcon = headIcon;
    this.headLayout = headLayout;
    this.jinbiText = jinbiText;
    this.nameText = nameText;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWaitActorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is attached
    // nowhere; the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWaitActorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that bind runs on the inflated root itself; if the inflater
    // attached, it would return the parent instead.
    View root = inflater.inflate(R.layout.activity_wait_actor_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWaitActorLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A break jumps straight to the error code after this block; the only normal way out is the
    // return at its end.
    missingId: {
      id = R.id.accept_tv;
      TextView acceptText = rootView.findViewById(id);
      if (acceptText == null) {
        break missingId;
      }

      id = R.id.camera_iv;
      ImageView cameraIcon = rootView.findViewById(id);
      if (cameraIcon == null) {
        break missingId;
      }

      // camera_iv, camera_ll and camera_tv are separate ids. findViewById checks rootView and then
      // its descendants and returns the first match, so a layout that repeats an id binds only the
      // first view found.
      id = R.id.camera_ll;
      LinearLayout cameraLayout = rootView.findViewById(id);
      if (cameraLayout == null) {
        break missingId;
      }

      id = R.id.camera_tv;
      TextView cameraText = rootView.findViewById(id);
      if (cameraText == null) {
        break missingId;
      }

      id = R.id.content_iv;
      ImageView contentIcon = rootView.findViewById(id);
      if (contentIcon == null) {
        break missingId;
      }

      id = R.id.hang_up_tv;
      TextView hangUpText = rootView.findViewById(id);
      if (hangUpText == null) {
        break missingId;
      }

      id = R.id.head_iv;
      ImageView headIcon = rootView.findViewById(id);
      if (headIcon == null) {
        break missingId;
      }

      id = R.id.head_ll;
      LinearLayout headLayout = rootView.findViewById(id);
      if (headLayout == null) {
        break missingId;
      }

      id = R.id.jinbi_tv;
      TextView jinbiText = rootView.findViewById(id);
      if (jinbiText == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.video_view;
      PLVideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout; any other root type
      // throws ClassCastException here.
      return new ActivityWaitActorLayoutBinding((RelativeLayout) rootView, acceptText, cameraIcon,
          cameraLayout, cameraText, contentIcon, hangUpText, headIcon, headLayout, jinbiText,
          nameText, videoView);
    }
    // getResourceName gives the full package:type/entry name. For example, a missing jinbi_tv
    // gives a message ending in id/jinbi_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
