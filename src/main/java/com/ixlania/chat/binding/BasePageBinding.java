/*
 * Holds the views of the activity_base_page layout: a FrameLayout root with a list, an empty-state
 * text and a SmartRefreshLayout. Either inflate overload ends in bind. bind finds the three
 * children by id in a fixed order and builds the holder, or throws naming the first id it could
 * not find. The one-argument inflate inflates with no parent and no attachment.
 */
package com.ixlania.chat.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;

public final class BasePageBinding implements androidx.viewbinding.ViewBinding {

  @androidx.annotation.NonNull
  private final android.widget.FrameLayout rootView;

  @androidx.annotation.NonNull
  public final androidx.recyclerview.widget.RecyclerView contentRv;

  @androidx.annotation.NonNull
  public final TextView emptyTv;

  @androidx.annotation.NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

  private BasePageBinding(@androidx.annotation.NonNull android.widget.FrameLayout rootView,
      @androidx.annotation.NonNull RecyclerView contentRv,@androidx.annotation.NonNull  TextView emptyTv, @androidx.annotation.NonNull
      com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.contentRv = contentRv;
    this.emptyTv=emptyTv;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @androidx.annotation.NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static BasePageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and nothing is attached, so
    // the caller must add getRoot() to a window or parent itself.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static BasePageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    android.view.View root = inflater.inflate(R.layout.activity_base_page, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView. Attaching
    // only after inflating keeps the same path for both cases before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static BasePageBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    // The first missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.content_rv;
      // The order of lookups decides the reported id: if content_rv and empty_tv are both absent,
      // id still holds content_rv when the block is left, so only that one is named.
      androidx.recyclerview.widget.RecyclerView contentRv = rootView.findViewById(R.id.content_rv);
      if (contentRv == null) {
        break missingId;
      }
      id = R.id.empty_tv;
      TextView emptyTv = rootView.findViewById(R.id.empty_tv);
      if (emptyTv == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout = rootView.findViewById(R.id.refreshLayout);
      if (refreshLayout == null) {
        break missingId;
      }

      return new BasePageBinding((android.widget.FrameLayout) rootView, contentRv, emptyTv, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
