/*
 * Binds activity_multiple_activity, rooted in a FrameLayout, to eight typed fields: a finish
 * button, an SVGAImageView, a gift icon, two text views, two RecyclerViews and a Chronometer. Both
 * inflate overloads inflate the layout and call bind, which finds each child by ID in field order.
 * bind then either builds the binding through the private constructor or throws a
 * NullPointerException naming the first ID that found nothing.
 */
package com.ixlania.chat.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.opensource.svgaplayer.SVGAImageView;
import com.ixlania.chat.R;

public final class MultipleActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView finishButton;

  /**
   * Found under gif_sv and cast to SVGAImageView by the assignment, so a plain ImageView under
   * that ID fails with ClassCastException.
   */
  @NonNull
  public final SVGAImageView gifView;

  @NonNull
  public final ImageView giftIcon;

  @NonNull
  public final TextView inputText;

  /**
   * messageList and viewList are separate RecyclerViews under message_rv and view_rv; they need
   * distinct IDs because findViewById returns the first match it meets in the tree.
   */
  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final TextView roomText;

  @NonNull
  public final Chronometer timer;

  @NonNull
  public final RecyclerView viewList;

  private MultipleActivityBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView finishButton, @NonNull SVGAImageView gifView,
      @NonNull ImageView giftIcon, @NonNull TextView inputText,
      @NonNull RecyclerView messageList, @NonNull TextView roomText,
      @NonNull Chronometer timer, @NonNull RecyclerView viewList) {
    this.rootView = rootView;
    this.finishButton = finishButton;
    this.gifView = gifView;
    this.giftIcon = giftIcon;
    this.inputText = inputText;
    this.messageList = messageList;
    this.roomText = roomText;
    this.timer = timer;
    this.viewList = viewList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultipleActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultipleActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the FrameLayout root bind expects;
    // attachToParent true adds it to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.activity_multiple_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultipleActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Eight lookups run from finish_btn to view_rv; if time_ch alone is missing, the first six
    // succeed and the exception names time_ch.
    missingId: {
      id = R.id.finish_btn;
      ImageView finishButton = rootView.findViewById(id);
      if (finishButton == null) {
        break missingId;
      }

      id = R.id.gif_sv;
      SVGAImageView gifView = rootView.findViewById(id);
      if (gifView == null) {
        break missingId;
      }

      id = R.id.gift_iv;
      ImageView giftIcon = rootView.findViewById(id);
      if (giftIcon == null) {
        break missingId;
      }

      id = R.id.input_tv;
      TextView inputText = rootView.findViewById(id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.message_rv;
      RecyclerView messageList = rootView.findViewById(id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.room_tv;
      TextView roomText = rootView.findViewById(id);
      if (roomText == null) {
        break missingId;
      }

      id = R.id.time_ch;
      Chronometer timer = rootView.findViewById(id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.view_rv;
      RecyclerView viewList = rootView.findViewById(id);
      if (viewList == null) {
        break missingId;
      }

      // The FrameLayout cast is the final check and throws ClassCastException if the layout's root
      // element has another type.
      return new MultipleActivityBinding((FrameLayout) rootView, finishButton, gifView, giftIcon,
          inputText, messageList, roomText, timer, viewList);
    }
    // id holds the failing ID at this point, since every break happens right after that ID's
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
