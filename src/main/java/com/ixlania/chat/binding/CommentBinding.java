/*
 * Binds the comment layout under a ScrollView root and exposes four children: two text views, a
 * RecyclerView and a RatingBar. The inflate overloads build the tree and delegate to bind. bind
 * resolves complain_tv, content_rv, star_rb and submit_tv in that order and throws at the first
 * one absent, so only a full match reaches the private constructor.
 */
package com.ixlania.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixlania.chat.R;

public final class CommentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView complainTv;

  @NonNull
  public final RecyclerView contentRv;

  @NonNull
  public final RatingBar starRb;

  @NonNull
  public final TextView submitTv;

  /**
   * Private, so every instance comes from bind with all five views non-null.
   */
  private CommentBinding(@NonNull ScrollView rootView, @NonNull TextView complainTv,
      @NonNull RecyclerView contentRv, @NonNull RatingBar starRb, @NonNull TextView submitTv) {
    this.rootView = rootView;
    this.complainTv = complainTv;
    this.contentRv = contentRv;
    this.starRb = starRb;
    this.submitTv = submitTv;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root is returned. The parent, when given, only
    // supplies layout params, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_comment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // id is updated before each lookup, so on a break it names the missing view. Example: if
      // star_rb is absent, complain_tv and content_rv are found, id stays at R.id.star_rb, and
      // submit_tv is never looked up.
      id = R.id.complain_tv;
      TextView complainTv = rootView.findViewById(id);
      if (complainTv == null) {
        break missingId;
      }

      id = R.id.content_rv;
      RecyclerView contentRv = rootView.findViewById(id);
      if (contentRv == null) {
        break missingId;
      }

      id = R.id.star_rb;
      RatingBar starRb = rootView.findViewById(id);
      if (starRb == null) {
        break missingId;
      }

      id = R.id.submit_tv;
      TextView submitTv = rootView.findViewById(id);
      if (submitTv == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ScrollView; otherwise it throws
      // ClassCastException.
      return new CommentBinding((ScrollView) rootView, complainTv, contentRv, starRb, submitTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
