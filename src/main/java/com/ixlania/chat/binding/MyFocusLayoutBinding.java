/*
 * Ties the views of the activity_my_focus_layout resource to typed public fields, so callers reach
 * them without their own lookups. Both inflate overloads end in bind, which finds each required
 * child by id under the root. It builds the binding only once all three are found, and otherwise
 * throws naming the first missing id. The root must be a FrameLayout, since bind casts it to one.
 */
package com.ixlania.chat.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class MyFocusLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView contentRv;

  @NonNull
  public final TextView noFocusTv;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private MyFocusLayoutBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView contentRv,
      @NonNull TextView noFocusTv, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.contentRv = contentRv;
    this.noFocusTv = noFocusTv;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyFocusLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyFocusLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater give the root layout params from
    // parent while leaving attachment to the next step. A true flag with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_my_focus_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyFocusLayoutBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept for the error message.
    int id;
    // Each failed lookup breaks out of this block to the throw below. Only the return inside the
    // block skips that throw.
    missingId: {
      id = R.id.content_rv;
      RecyclerView contentRv = (RecyclerView) rootView.findViewById(id);
      if (contentRv == null) {
        break missingId;
      }

      id = R.id.no_focus_tv;
      TextView noFocusTv = (TextView) rootView.findViewById(id);
      if (noFocusTv == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new MyFocusLayoutBinding((FrameLayout) rootView, contentRv, noFocusTv, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
