/*
 * Binds activity_privacy_switch, a LinearLayout root holding five required ImageView children, to
 * public final fields. inflate produces the view tree and then delegates to bind. bind fetches
 * each ImageView by id in a fixed order and throws a NullPointerException naming the first one it
 * cannot find. Callers that already hold an inflated tree, for example one included in a larger
 * layout, can call bind directly on its root.
 */
package com.ixlania.chat.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlania.chat.R;

public final class PrivacySwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFloat;

  @NonNull
  public final ImageView privacyCloseIv;

  @NonNull
  public final ImageView privacyCommentIv;

  @NonNull
  public final ImageView privacyGiftIv;

  @NonNull
  public final ImageView privacyLocationIv;

  private PrivacySwitchBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFloat,
      @NonNull ImageView privacyCloseIv, @NonNull ImageView privacyCommentIv,
      @NonNull ImageView privacyGiftIv, @NonNull ImageView privacyLocationIv) {
    this.rootView = rootView;
    this.ivFloat = ivFloat;
    this.privacyCloseIv = privacyCloseIv;
    this.privacyCommentIv = privacyCommentIv;
    this.privacyGiftIv = privacyGiftIv;
    this.privacyLocationIv = privacyLocationIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacySwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacySwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view as the layout's own root.
    // Attaching here instead would make the inflater return the parent, which bind would then
    // cast.
    View root = inflater.inflate(R.layout.activity_privacy_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacySwitchBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept for the error message.
    int id;
    // All five lookups must succeed before the constructor runs, so no binding ever holds a null
    // field.
    missingId: {
      id = R.id.iv_float;
      ImageView ivFloat = (ImageView) rootView.findViewById(id);
      if (ivFloat == null) {
        break missingId;
      }

      id = R.id.privacy_close_iv;
      ImageView privacyCloseIv = (ImageView) rootView.findViewById(id);
      if (privacyCloseIv == null) {
        break missingId;
      }

      id = R.id.privacy_comment_iv;
      ImageView privacyCommentIv = (ImageView) rootView.findViewById(id);
      if (privacyCommentIv == null) {
        break missingId;
      }

      id = R.id.privacy_gift_iv;
      ImageView privacyGiftIv = (ImageView) rootView.findViewById(id);
      if (privacyGiftIv == null) {
        break missingId;
      }

      id = R.id.privacy_location_iv;
      ImageView privacyLocationIv = (ImageView) rootView.findViewById(id);
      if (privacyLocationIv == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout. Any other root type throws
      // ClassCastException even when all five ids are present.
      return new PrivacySwitchBinding((LinearLayout) rootView, ivFloat, privacyCloseIv,
          privacyCommentIv, privacyGiftIv, privacyLocationIv);
    }
    // Reached only through a break, so id names the lookup that returned null. For example, if
    // privacy_gift_iv is absent, the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
