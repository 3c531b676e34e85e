/*
 * Binds activity_report_layout: a NestedScrollView root with a LinearLayout, a RecyclerView, a
 * TextView and an ImageView. inflate hands the detached root to bind. bind finds the four children
 * by id in field order and returns them with the root, or throws naming the first id missing.
 */
package com.ixlania.chat.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;

/**
 * 举报页面
 */
public final class ReportLayoutBinding implements ViewBinding {
  /**
   * This is the AndroidX NestedScrollView, not android.widget.ScrollView. bind casts the root to
   * it, so the layout root must be that class or a subclass.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout evidenceLl;

  @NonNull
  public final RecyclerView reasonRcv;

  @NonNull
  public final TextView reportTv;

  @NonNull
  public final ImageView uploadIv;

  /**
   * Each parameter has a distinct type, so a wrong argument order would not compile.
   */
  private ReportLayoutBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout evidenceLl,
      @NonNull RecyclerView reasonRcv, @NonNull TextView reportTv, @NonNull ImageView uploadIv) {
    this.rootView = rootView;
    this.evidenceLl = evidenceLl;
    this.reasonRcv = reasonRcv;
    this.reportTv = reportTv;
    this.uploadIv = uploadIv;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_report_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportLayoutBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.evidence_ll;
      LinearLayout evidenceLl = rootView.findViewById(R.id.evidence_ll);
      if (evidenceLl == null) {
        break missingId;
      }

      // reason_rcv is checked only after evidence_ll was found, so a layout missing both reports
      // evidence_ll.
      id = R.id.reason_rcv;
      RecyclerView reasonRcv = rootView.findViewById(R.id.reason_rcv);
      if (reasonRcv == null) {
        break missingId;
      }

      id = R.id.report_tv;
      TextView reportTv = rootView.findViewById(R.id.report_tv);
      if (reportTv == null) {
        break missingId;
      }

      id = R.id.upload_iv;
      ImageView uploadIv = rootView.findViewById(R.id.upload_iv);
      if (uploadIv == null) {
        break missingId;
      }

      return new ReportLayoutBinding((NestedScrollView) rootView, evidenceLl, reasonRcv, reportTv,
          uploadIv);
    }
    // Example: a layout lacking upload_iv passes three checks and leaves with id set to
    // R.id.upload_iv, so the thrown message ends in id/upload_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
