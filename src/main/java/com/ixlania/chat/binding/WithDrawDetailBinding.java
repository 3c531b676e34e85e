/*
 * Wraps the withdraw detail layout under a LinearLayout root: a RecyclerView, a
 * SmartRefreshLayout, a year row and several TextViews. inflate creates the tree from the layout
 * resource and passes it to bind, which can also wrap a tree inflated elsewhere. bind resolves the
 * seven children in a fixed order and constructs the binding only when all are found; otherwise it
 * throws naming the first missing ID.
 */
package com.ixlania.chat.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class WithDrawDetailBinding implements ViewBinding {
  /**
   * Exposed through getRoot as the LinearLayout that bind cast it to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView contentRv;

  @NonNull
  public final TextView monthTv;

  @NonNull
  public final TextView noHistoryTv;

  @NonNull
  public final TextView numberTv;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout yearLl;

  @NonNull
  public final TextView yearTv;

  /**
   * Private, so the only route to an instance is bind, which has checked each argument for null.
   */
  private WithDrawDetailBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView contentRv,
      @NonNull TextView monthTv, @NonNull TextView noHistoryTv, @NonNull TextView numberTv,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull LinearLayout yearLl,
      @NonNull TextView yearTv) {
    this.rootView = rootView;
    this.contentRv = contentRv;
    this.monthTv = monthTv;
    this.noHistoryTv = noHistoryTv;
    this.numberTv = numberTv;
    this.refreshLayout = refreshLayout;
    this.yearLl = yearLl;
    this.yearTv = yearTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WithDrawDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WithDrawDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false builds the root's layout params from parent and
    // still returns the root, which bind expects; attachToParent true therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_with_draw_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WithDrawDetailBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the ID of a failed lookup is still available after the
    // break.
    int id;
    missingId: {
      // Each lookup also casts to its declared type, so a view of the wrong class under one of
      // these IDs throws ClassCastException rather than the missing-view exception.
      id = R.id.content_rv;
      RecyclerView contentRv = rootView.findViewById(id);
      if (contentRv == null) {
        break missingId;
      }

      id = R.id.month_tv;
      TextView monthTv = rootView.findViewById(id);
      if (monthTv == null) {
        break missingId;
      }

      id = R.id.no_history_tv;
      TextView noHistoryTv = rootView.findViewById(id);
      if (noHistoryTv == null) {
        break missingId;
      }

      id = R.id.number_tv;
      TextView numberTv = rootView.findViewById(id);
      if (numberTv == null) {
        break missingId;
      }

      // Same R.id.refreshLayout entry that VideoPagerBinding uses; it resolves within whichever
      // tree is passed in.
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.year_ll;
      LinearLayout yearLl = rootView.findViewById(id);
      if (yearLl == null) {
        break missingId;
      }

      id = R.id.year_tv;
      TextView yearTv = rootView.findViewById(id);
      if (yearTv == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast requires the layout root itself to
      // be a LinearLayout.
      return new WithDrawDetailBinding((LinearLayout) rootView, contentRv, monthTv, noHistoryTv,
          numberTv, refreshLayout, yearLl, yearTv);
    }
    // If, say, year_tv is the only view absent, the six earlier lookups pass, id stays at
    // R.id.year_tv, and the message ends with its resource entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
