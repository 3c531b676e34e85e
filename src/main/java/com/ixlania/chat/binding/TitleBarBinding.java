/*
 * Binds a title-bar view tree that the caller already holds, since only bind is offered. bind
 * takes the RelativeLayout root, finds five children by ID and also stores the root as
 * contentLayout. A missing child throws NullPointerException naming its ID. A root that is not a
 * RelativeLayout throws ClassCastException.
 */
package com.ixlania.chat.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ixlania.chat.R;

public final class TitleBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View headLineV;

  /**
   * The same object as rootView, but public, whereas rootView is reachable only through getRoot.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final FrameLayout leftFl;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final TextView middleTitle;

  @NonNull
  public final TextView rightText;

  private TitleBarBinding(@NonNull RelativeLayout rootView, @NonNull View headLineV,
      @NonNull RelativeLayout contentLayout, @NonNull FrameLayout leftFl,
      @NonNull ImageView leftImage, @NonNull TextView middleTitle, @NonNull TextView rightText) {
    this.rootView = rootView;
    this.headLineV = headLineV;
    this.contentLayout = contentLayout;
    this.leftFl = leftFl;
    this.leftImage = leftImage;
    this.middleTitle = middleTitle;
    this.rightText = rightText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // Looked up as a plain View, so any view class under head_line_v is accepted.
      id = R.id.head_line_v;
      View headLineV = rootView.findViewById(id);
      if (headLineV == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by lookup, so it can never break out of the block
      // and leaves id unchanged. A failure here is a ClassCastException, not the missing-view
      // exception.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.left_fl;
      FrameLayout leftFl = rootView.findViewById(id);
      if (leftFl == null) {
        break missingId;
      }

      id = R.id.left_image;
      ImageView leftImage = rootView.findViewById(id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.middle_title;
      TextView middleTitle = rootView.findViewById(id);
      if (middleTitle == null) {
        break missingId;
      }

      id = R.id.right_text;
      TextView rightText = rootView.findViewById(id);
      if (rightText == null) {
        break missingId;
      }

      return new TitleBarBinding((RelativeLayout) rootView, headLineV, contentLayout, leftFl,
          leftImage, middleTitle, rightText);
    }
    // Example: if left_image is missing, head_line_v and left_fl have already been found, and id
    // holds R.id.left_image, whose resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
