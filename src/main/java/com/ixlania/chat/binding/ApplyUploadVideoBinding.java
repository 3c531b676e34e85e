/*
 * Wraps the activity_apply_upload_video view tree with typed references to two text views and two
 * image views. inflate creates the tree and delegates to bind; bind looks each view up once by ID
 * and either returns a complete instance or throws naming the first missing ID.
 */
package com.ixlania.chat.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlania.chat.R;

/**
 * No lookups happen after construction; the fields keep the views bind resolved.
 */
public final class ApplyUploadVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView doneTv;

  @NonNull
  public final ImageView selectIv;

  @NonNull
  public final TextView videoInfoTv;

  @NonNull
  public final ImageView videoIv;

  private ApplyUploadVideoBinding(@NonNull LinearLayout rootView, @NonNull TextView doneTv,
      @NonNull ImageView selectIv, @NonNull TextView videoInfoTv, @NonNull ImageView videoIv) {
    this.rootView = rootView;
    this.doneTv = doneTv;
    this.selectIv = selectIv;
    this.videoInfoTv = videoInfoTv;
    this.videoIv = videoIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApplyUploadVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root; the caller decides where to add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApplyUploadVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the root itself, which is then added to parent
    // only when asked; a null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_apply_upload_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplyUploadVideoBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Lookup order is done_tv, select_iv, video_info_tv, video_iv, so that is also the order in
    // which missing views are reported.
    missingId: {
      id = R.id.done_tv;
      TextView doneTv = rootView.findViewById(id);
      if (doneTv == null) {
        break missingId;
      }

      id = R.id.select_iv;
      ImageView selectIv = rootView.findViewById(id);
      if (selectIv == null) {
        break missingId;
      }

      id = R.id.video_info_tv;
      TextView videoInfoTv = rootView.findViewById(id);
      if (videoInfoTv == null) {
        break missingId;
      }

      id = R.id.video_iv;
      ImageView videoIv = rootView.findViewById(id);
      if (videoIv == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ApplyUploadVideoBinding((LinearLayout) rootView, doneTv, selectIv, videoInfoTv,
          videoIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
