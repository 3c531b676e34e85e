/*
 * Gives typed access to the three child views of activity_help_center_layout, a RecyclerView and
 * two text views, under a RelativeLayout root. Both inflate overloads build the tree and pass it
 * to bind. bind finds each child by ID and either returns a binding with all three fields non-null
 * or throws a NullPointerException naming the first missing ID.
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

public final class HelpCenterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final TextView feedbackText;

  @NonNull
  public final TextView serviceText;

  private HelpCenterBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView contentList, @NonNull TextView feedbackText,
      @NonNull TextView serviceText) {
    this.rootView = rootView;
    this.contentList = contentList;
    this.feedbackText = feedbackText;
    this.serviceText = serviceText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent here only supplies layout params for the root; attaching happens below,
    // and attachToParent true needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_help_center_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpCenterBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Lookups run in the order content_rv, tv_help_feedback, tv_service, and the first null one
    // breaks to the error path; with the last two both missing, only tv_help_feedback is reported.
    missingId: {
      id = R.id.content_rv;
      RecyclerView contentList = rootView.findViewById(id);
      if (contentList == null) {
        break missingId;
      }

      id = R.id.tv_help_feedback;
      TextView feedbackText = rootView.findViewById(id);
      if (feedbackText == null) {
        break missingId;
      }

      id = R.id.tv_service;
      TextView serviceText = rootView.findViewById(id);
      if (serviceText == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a RelativeLayout; any other root type throws
      // ClassCastException here even though every child was found.
      return new HelpCenterBinding((RelativeLayout) rootView, contentList, feedbackText,
          serviceText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
