/*
 * Wraps the activity_who_saw_me tree: a FrameLayout root holding a list, an empty-state label and
 * a pull-to-refresh container. Inflation and binding follow one path: each inflate overload builds
 * the tree with the attach flag off, attaches it by hand if asked, and calls bind. bind requires
 * all three ids and throws for the first one it cannot find.
 */
package com.ixlania.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixlania.chat.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityWhoSawMeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView contentRecycler;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private ActivityWhoSawMeBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView contentRecycler, @NonNull TextView emptyText,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.contentRecycler = contentRecycler;
    this.emptyText = emptyText;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWhoSawMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWhoSawMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.activity_who_saw_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWhoSawMeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each id is assigned just before its lookup, so the error code after the block can report the
    // exact view that was missing.
    missingId: {
      id = R.id.content_rv;
      RecyclerView contentRecycler = rootView.findViewById(id);
      if (contentRecycler == null) {
        break missingId;
      }

      id = R.id.empty_tv;
      TextView emptyText = rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The cast fixes the root type to FrameLayout; a layout whose root is another container
      // fails here even when all three children are found.
      return new ActivityWhoSawMeBinding((FrameLayout) rootView, contentRecycler, emptyText,
          refreshLayout);
    }
    // The message carries the full resource name, for example one ending in id/empty_tv when the
    // label is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
