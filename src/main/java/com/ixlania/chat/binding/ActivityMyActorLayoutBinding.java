/*
 * Wraps the activity_my_actor_layout view tree so callers get typed references to its five views
 * without repeated lookups. Callers either use inflate, which builds the tree and hands it to
 * bind, or pass an existing tree straight to bind. bind resolves every view once and either
 * returns a fully populated instance or throws, so no half-filled object can exist.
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
import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The private constructor means instances come only from bind, after all five lookups succeeded.
 */
public final class ActivityMyActorLayoutBinding implements ViewBinding {
  /**
   * The top of the tree; bind casts its argument to LinearLayout, and getRoot returns that same
   * object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final RecyclerView contentRv;

  @NonNull
  public final TextView goldTv;

  @NonNull
  public final TextView numberTv;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private ActivityMyActorLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView backIv,
      @NonNull RecyclerView contentRv, @NonNull TextView goldTv, @NonNull TextView numberTv,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.contentRv = contentRv;
    this.goldTv = goldTv;
    this.numberTv = numberTv;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyActorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent, so the root gets no container layout params until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyActorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed so the inflater returns the new root itself; the parent, if given,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.activity_my_actor_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyActorLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Breaking out of this block leaves id set to the lookup that failed; for example, with
    // content_rv absent, id stays R.id.content_rv and the message names that resource.
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = rootView.findViewById(id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.content_rv;
      RecyclerView contentRv = rootView.findViewById(id);
      if (contentRv == null) {
        break missingId;
      }

      id = R.id.gold_tv;
      TextView goldTv = rootView.findViewById(id);
      if (goldTv == null) {
        break missingId;
      }

      id = R.id.number_tv;
      TextView numberTv = rootView.findViewById(id);
      if (numberTv == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout or this cast throws ClassCastException.
      return new ActivityMyActorLayoutBinding((LinearLayout) rootView, backIv, contentRv, goldTv,
          numberTv, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
