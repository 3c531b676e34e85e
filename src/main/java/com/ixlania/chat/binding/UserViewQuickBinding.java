/*
 * Binds the quick user-view layout to typed fields, so callers reach its twenty-one child views
 * without repeated lookups. Either inflate overload creates the tree from the layout resource and
 * hands it to bind, which can also be called on a tree inflated elsewhere. bind resolves each
 * child by ID in a fixed order and builds the instance only after every lookup succeeds. All
 * fields are final and set once in the private constructor.
 */
package com.ixlania.chat.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlania.chat.R;

public final class UserViewQuickBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as the FrameLayout that bind cast it to.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout aaLayout;

  @NonNull
  public final TextView ageTv;

  @NonNull
  public final FrameLayout animFl;

  @NonNull
  public final LinearLayout bbLayout;

  @NonNull
  public final ImageView chatIv;

  @NonNull
  public final TextView cityTv;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ImageView coverIv;

  @NonNull
  public final LinearLayout downInfoLl;

  @NonNull
  public final TextView focusTv;

  @NonNull
  public final ImageView headIv;

  @NonNull
  public final TextView idTv;

  @NonNull
  public final RelativeLayout infoRl;

  @NonNull
  public final View lineV;

  @NonNull
  public final TextView nickTv;

  @NonNull
  public final TextView noAnchorTv;

  @NonNull
  public final TextView noticeTv;

  @NonNull
  public final TextView signTv;

  @NonNull
  public final ImageView switchIv;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final SurfaceView videoSv;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private UserViewQuickBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout aaLayout,
      @NonNull TextView ageTv, @NonNull FrameLayout animFl, @NonNull LinearLayout bbLayout,
      @NonNull ImageView chatIv, @NonNull TextView cityTv, @NonNull ImageView closeIv,
      @NonNull ImageView coverIv, @NonNull LinearLayout downInfoLl, @NonNull TextView focusTv,
      @NonNull ImageView headIv, @NonNull TextView idTv, @NonNull RelativeLayout infoRl,
      @NonNull View lineV, @NonNull TextView nickTv, @NonNull TextView noAnchorTv,
      @NonNull TextView noticeTv, @NonNull TextView signTv, @NonNull ImageView switchIv,
      @NonNull TextView timeTv, @NonNull SurfaceView videoSv) {
    this.rootView = rootView;
    this.aaLayout = aaLayout;
    this.ageTv = ageTv;
    this.animFl = animFl;
    this.bbLayout = bbLayout;
    this.chatIv = chatIv;
    this.cityTv = cityTv;
    this.closeIv = closeIv;
    this.coverIv = coverIv;
    this.downInfoLl = downInfoLl;
    this.focusTv = focusTv;
    this.headIv = headIv;
    this.idTv = idTv;
    this.infoRl = infoRl;
    this.lineV = lineV;
    this.nickTv = nickTv;
    this.noAnchorTv = noAnchorTv;
    this.noticeTv = noticeTv;
    this.signTv = signTv;
    this.switchIv = switchIv;
    this.timeTv = timeTv;
    this.videoSv = videoSv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserViewQuickBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserViewQuickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false builds the root's layout params from parent while
    // still returning the root rather than the parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.activity_user_view_quick_layout, parent, false);
    // Attaching happens only after inflation; a true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserViewQuickBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last value survives a break and identifies
    // the missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first absent view. For example, if age_tv
      // is missing: aa is found, age_tv returns null, the break leaves id at R.id.age_tv, and no
      // later ID is searched.
      id = R.id.aa;
      // findViewById casts its result to the declared type, so a view of another class under one
      // of these IDs throws ClassCastException instead of reaching the missing-view branch.
      FrameLayout aaLayout = rootView.findViewById(id);
      if (aaLayout == null) {
        break missingId;
      }

      id = R.id.age_tv;
      TextView ageTv = rootView.findViewById(id);
      if (ageTv == null) {
        break missingId;
      }

      id = R.id.anim_fl;
      FrameLayout animFl = rootView.findViewById(id);
      if (animFl == null) {
        break missingId;
      }

      id = R.id.bb;
      LinearLayout bbLayout = rootView.findViewById(id);
      if (bbLayout == null) {
        break missingId;
      }

      id = R.id.chat_iv;
      ImageView chatIv = rootView.findViewById(id);
      if (chatIv == null) {
        break missingId;
      }

      id = R.id.city_tv;
      TextView cityTv = rootView.findViewById(id);
      if (cityTv == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = rootView.findViewById(id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.cover_iv;
      ImageView coverIv = rootView.findViewById(id);
      if (coverIv == null) {
        break missingId;
      }

      id = R.id.down_info_ll;
      LinearLayout downInfoLl = rootView.findViewById(id);
      if (downInfoLl == null) {
        break missingId;
      }

      id = R.id.focus_tv;
      TextView focusTv = rootView.findViewById(id);
      if (focusTv == null) {
        break missingId;
      }

      id = R.id.head_iv;
      ImageView headIv = rootView.findViewById(id);
      if (headIv == null) {
        break missingId;
      }

      id = R.id.id_tv;
      TextView idTv = rootView.findViewById(id);
      if (idTv == null) {
        break missingId;
      }

      id = R.id.info_rl;
      RelativeLayout infoRl = rootView.findViewById(id);
      if (infoRl == null) {
        break missingId;
      }

      id = R.id.line_v;
      // Typed as plain View, so whatever view class sits under line_v passes the lookup.
      View lineV = rootView.findViewById(id);
      if (lineV == null) {
        break missingId;
      }

      id = R.id.nick_tv;
      TextView nickTv = rootView.findViewById(id);
      if (nickTv == null) {
        break missingId;
      }

      id = R.id.no_anchor_tv;
      TextView noAnchorTv = rootView.findViewById(id);
      if (noAnchorTv == null) {
        break missingId;
      }

      id = R.id.notice_tv;
      TextView noticeTv = rootView.findViewById(id);
      if (noticeTv == null) {
        break missingId;
      }

      id = R.id.sign_tv;
      TextView signTv = rootView.findViewById(id);
      if (signTv == null) {
        break missingId;
      }

      id = R.id.switch_iv;
      ImageView switchIv = rootView.findViewById(id);
      if (switchIv == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = rootView.findViewById(id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.video_sv;
      SurfaceView videoSv = rootView.findViewById(id);
      if (videoSv == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups found a view; the cast also requires the layout
      // root itself to be a FrameLayout.
      return new UserViewQuickBinding((FrameLayout) rootView, aaLayout, ageTv, animFl, bbLayout,
          chatIv, cityTv, closeIv, coverIv, downInfoLl, focusTv, headIv, idTv, infoRl, lineV,
          nickTv, noAnchorTv, noticeTv, signTv, switchIv, timeTv, videoSv);
    }
    // getResourceName returns the full package:type/entry name, for example one ending in
    // id/age_tv, and throws Resources.NotFoundException if the ID has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
