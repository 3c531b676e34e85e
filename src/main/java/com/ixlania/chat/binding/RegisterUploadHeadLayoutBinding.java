/*
 * Binds activity_register_upload_head_layout, a ScrollView root with an ImageView, two
 * RelativeLayouts and five TextViews. Both inflate overloads inflate detached and feed the root to
 * bind. bind looks the eight children up in field order and builds the holder only if every one is
 * found. Otherwise it throws a NullPointerException whose message names the first missing id.
 */
package com.ixlania.chat.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixlania.chat.R;

/**
 * 注册 上传头像
 */
public final class RegisterUploadHeadLayoutBinding implements ViewBinding {
  /**
   * Typed as ScrollView because bind casts the root to it. A ScrollView holds at most one direct
   * child, so the eight bound views sit inside that child's tree.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView imgHead;

  @NonNull
  public final RelativeLayout rl1;

  @NonNull
  public final RelativeLayout rlHead;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvChooseFromAlbum;

  @NonNull
  public final TextView tvNextPage;

  @NonNull
  public final TextView tvTakePhoto;

  /**
   * The five TextView parameters share one type, so the compiler cannot catch a swapped order.
   * Keep it identical to bind's lookups.
   */
  private RegisterUploadHeadLayoutBinding(@NonNull ScrollView rootView,
      @NonNull ImageView imgHead, @NonNull RelativeLayout rl1, @NonNull RelativeLayout rlHead,
      @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tvChooseFromAlbum,
      @NonNull TextView tvNextPage, @NonNull TextView tvTakePhoto) {
    this.rootView = rootView;
    this.imgHead = imgHead;
    this.rl1 = rl1;
    this.rlHead = rlHead;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvChooseFromAlbum = tvChooseFromAlbum;
    this.tvNextPage = tvNextPage;
    this.tvTakePhoto = tvTakePhoto;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterUploadHeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterUploadHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params; the root is added to the parent below, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_register_upload_head_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterUploadHeadLayoutBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.imgHead;
      // findViewById searches the whole tree below the ScrollView, so these views may sit at any
      // depth.
      ImageView imgHead = rootView.findViewById(R.id.imgHead);
      if (imgHead == null) {
        break missingId;
      }

      id = R.id.rl1;
      RelativeLayout rl1 = rootView.findViewById(R.id.rl1);
      if (rl1 == null) {
        break missingId;
      }

      id = R.id.rlHead;
      RelativeLayout rlHead = rootView.findViewById(R.id.rlHead);
      if (rlHead == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(R.id.tv1);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = rootView.findViewById(R.id.tv2);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tvChooseFromAlbum;
      TextView tvChooseFromAlbum = rootView.findViewById(R.id.tvChooseFromAlbum);
      if (tvChooseFromAlbum == null) {
        break missingId;
      }

      id = R.id.tvNextPage;
      TextView tvNextPage = rootView.findViewById(R.id.tvNextPage);
      if (tvNextPage == null) {
        break missingId;
      }

      id = R.id.tvTakePhoto;
      TextView tvTakePhoto = rootView.findViewById(R.id.tvTakePhoto);
      if (tvTakePhoto == null) {
        break missingId;
      }

      // Reached only after all eight checks pass. For example, if tvNextPage were missing, the
      // block would be left with id set to R.id.tvNextPage and this line skipped.
      return new RegisterUploadHeadLayoutBinding((ScrollView) rootView, imgHead, rl1, rlHead, tv1,
          tv2, tvChooseFromAlbum, tvNextPage, tvTakePhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
