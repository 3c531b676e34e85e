/*
 * Binds fragment_random_chat: a FrameLayout root holding two TextViews, an ImageView and two
 * LinearLayouts. inflate takes a parent and an attach flag, inflates detached, optionally
 * attaches, and passes the root to bind. bind looks the five children up in a fixed order and
 * either returns them together or throws NullPointerException naming the first id not found.
 */
package com.ixlania.chat.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlania.chat.R;

/**
 * 随机聊天
 */
public final class RandomChatBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final ImageView headIv;

  @NonNull
  public final TextView updateTv;

  /**
   * videoLl and vipLl are LinearLayout containers, not leaf views; callers get the container
   * itself rather than its children.
   */
  @NonNull
  public final LinearLayout videoLl;

  @NonNull
  public final LinearLayout vipLl;

  private RandomChatBinding(@NonNull FrameLayout rootView, @NonNull TextView confirmTv,
      @NonNull ImageView headIv, @NonNull TextView updateTv, @NonNull LinearLayout videoLl,
      @NonNull LinearLayout vipLl) {
    this.rootView = rootView;
    this.confirmTv = confirmTv;
    this.headIv = headIv;
    this.updateTv = updateTv;
    this.videoLl = videoLl;
    this.vipLl = vipLl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RandomChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false makes the returned View the fragment_random_chat root, which bind then
    // casts to FrameLayout.
    View root = inflater.inflate(R.layout.fragment_random_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RandomChatBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.confirm_tv;
      TextView confirmTv = rootView.findViewById(R.id.confirm_tv);
      if (confirmTv == null) {
        break missingId;
      }

      // Each step writes id before its lookup, so a break always reports the id just tried. For
      // example, if confirm_tv exists but head_iv does not, the message names head_iv.
      id = R.id.head_iv;
      ImageView headIv = rootView.findViewById(R.id.head_iv);
      if (headIv == null) {
        break missingId;
      }

      id = R.id.update_tv;
      TextView updateTv = rootView.findViewById(R.id.update_tv);
      if (updateTv == null) {
        break missingId;
      }

      id = R.id.video_ll;
      LinearLayout videoLl = rootView.findViewById(R.id.video_ll);
      if (videoLl == null) {
        break missingId;
      }

      id = R.id.vip_ll;
      LinearLayout vipLl = rootView.findViewById(R.id.vip_ll);
      if (vipLl == null) {
        break missingId;
      }

      // All five lookups succeeded here. The cast fails with ClassCastException if the root is not
      // a FrameLayout.
      return new RandomChatBinding((FrameLayout) rootView, confirmTv, headIv, updateTv, videoLl,
          vipLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
