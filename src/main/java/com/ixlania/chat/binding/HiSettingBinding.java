/*
 * Binds activity_hi_setting_layout to typed fields: a text view, a RecyclerView and a
 * SmartRefreshLayout under a RelativeLayout root. inflate creates the tree and calls bind, which
 * looks up each child by ID in declaration order. bind then either builds the binding or throws a
 * NullPointerException naming the first ID that found nothing.
 */
package com.ixlania.chat.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class HiSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addHiText;

  @NonNull
  public final RecyclerView contentList;

  /**
   * Found under the refreshLayout ID; the assignment from findViewById casts to
   * SmartRefreshLayout, so a view of another class under that ID fails with ClassCastException.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private HiSettingBinding(@NonNull RelativeLayout rootView, @NonNull TextView addHiText,
      @NonNull RecyclerView contentList, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.addHiText = addHiText;
    this.contentList = contentList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HiSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HiSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root the parent's layout params without
    // adding it; addView below does the attaching and needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_hi_setting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HiSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Checks run addHiTv, content_rv, refreshLayout; when only the last is absent, the first two
    // lookups are done and then discarded as the block exits to the error path.
    missingId: {
      id = R.id.addHiTv;
      TextView addHiText = rootView.findViewById(id);
      if (addHiText == null) {
        break missingId;
      }

      id = R.id.content_rv;
      RecyclerView contentList = rootView.findViewById(id);
      if (contentList == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new HiSettingBinding((RelativeLayout) rootView, addHiText, contentList,
          refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
