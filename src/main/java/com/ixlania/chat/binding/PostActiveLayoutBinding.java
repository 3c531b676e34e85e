/*
 * Maps the twelve required children of activity_post_active_layout onto public final fields of one
 * binding, with a NestedScrollView as the root. inflate creates the tree, attaches it only on
 * request, and passes the root to bind. bind checks the ids one by one in field order and stops at
 * the first that is absent, so a binding exists only when every view was found. Because
 * findViewById searches the whole subtree, these children may sit at any depth under the scroll
 * view.
 */
package com.ixlania.chat.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.ixlania.chat.view.MyProcessView;

public final class PostActiveLayoutBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it already typed as NestedScrollView
   * so callers need no cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final EditText contentEt;

  @NonNull
  public final RecyclerView contentRv;

  @NonNull
  public final MyProcessView processPv;

  @NonNull
  public final FrameLayout uploadFl;

  @NonNull
  public final TextView videoChargeTv;

  @NonNull
  public final ImageView videoDeleteIv;

  @NonNull
  public final TextView videoDoneTv;

  @NonNull
  public final FrameLayout videoFl;

  @NonNull
  public final ImageView videoIv;

  @NonNull
  public final ImageView whereIv;

  @NonNull
  public final LinearLayout whereLl;

  @NonNull
  public final TextView whereTv;

  private PostActiveLayoutBinding(@NonNull NestedScrollView rootView, @NonNull EditText contentEt,
      @NonNull RecyclerView contentRv, @NonNull MyProcessView processPv,
      @NonNull FrameLayout uploadFl, @NonNull TextView videoChargeTv,
      @NonNull ImageView videoDeleteIv, @NonNull TextView videoDoneTv, @NonNull FrameLayout videoFl,
      @NonNull ImageView videoIv, @NonNull ImageView whereIv, @NonNull LinearLayout whereLl,
      @NonNull TextView whereTv) {
    this.rootView = rootView;
    this.contentEt = contentEt;
    this.contentRv = contentRv;
    this.processPv = processPv;
    this.uploadFl = uploadFl;
    this.videoChargeTv = videoChargeTv;
    this.videoDeleteIv = videoDeleteIv;
    this.videoDoneTv = videoDoneTv;
    this.videoFl = videoFl;
    this.videoIv = videoIv;
    this.whereIv = whereIv;
    this.whereLl = whereLl;
    this.whereTv = whereTv;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PostActiveLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostActiveLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attachment happens on the next
    // line, and only when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_post_active_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostActiveLayoutBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept for the error message.
    int id;
    // Each step sets id, looks the view up, and breaks on null. Reordering the steps changes which
    // id is reported when several are missing, but not which layouts succeed.
    missingId: {
      id = R.id.content_et;
      EditText contentEt = (EditText) rootView.findViewById(id);
      if (contentEt == null) {
        break missingId;
      }

      id = R.id.content_rv;
      RecyclerView contentRv = (RecyclerView) rootView.findViewById(id);
      if (contentRv == null) {
        break missingId;
      }

      id = R.id.process_pv;
      // MyProcessView is an app view type. A view with this id that is of another type throws
      // ClassCastException here, not the missing-view error.
      MyProcessView processPv = (MyProcessView) rootView.findViewById(id);
      if (processPv == null) {
        break missingId;
      }

      id = R.id.upload_fl;
      FrameLayout uploadFl = (FrameLayout) rootView.findViewById(id);
      if (uploadFl == null) {
        break missingId;
      }

      id = R.id.video_charge_tv;
      TextView videoChargeTv = (TextView) rootView.findViewById(id);
      if (videoChargeTv == null) {
        break missingId;
      }

      id = R.id.video_delete_iv;
      ImageView videoDeleteIv = (ImageView) rootView.findViewById(id);
      if (videoDeleteIv == null) {
        break missingId;
      }

      id = R.id.video_done_tv;
      TextView videoDoneTv = (TextView) rootView.findViewById(id);
      if (videoDoneTv == null) {
        break missingId;
      }

      id = R.id.video_fl;
      FrameLayout videoFl = (FrameLayout) rootView.findViewById(id);
      if (videoFl == null) {
        break missingId;
      }

      id = R.id.video_iv;
      ImageView videoIv = (ImageView) rootView.findViewById(id);
      if (videoIv == null) {
        break missingId;
      }

      id = R.id.where_iv;
      ImageView whereIv = (ImageView) rootView.findViewById(id);
      if (whereIv == null) {
        break missingId;
      }

      id = R.id.where_ll;
      LinearLayout whereLl = (LinearLayout) rootView.findViewById(id);
      if (whereLl == null) {
        break missingId;
      }

      id = R.id.where_tv;
      TextView whereTv = (TextView) rootView.findViewById(id);
      if (whereTv == null) {
        break missingId;
      }

      // Several parameters share a type: three ImageView, three TextView and two FrameLayout.
      // Swapping two of the same type would still compile but would bind the wrong views, so the
      // argument order must follow the constructor.
      return new PostActiveLayoutBinding((NestedScrollView) rootView, contentEt, contentRv,
          processPv, uploadFl, videoChargeTv, videoDeleteIv, videoDoneTv, videoFl, videoIv, whereIv,
          whereLl, whereTv);
    }
    // Example: if every lookup up to video_fl succeeds and video_iv is absent, id is R.id.video_iv
    // here. The exception text then ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
