/*
 * Holds typed references into the activity_verify_list layout: its root LinearLayout and three
 * TextViews. Both inflate overloads inflate the layout and pass the root to bind. bind resolves
 * each TextView by ID in turn, stops at the first one not found and throws with that ID's resource
 * name, so a returned binding never holds a null view.
 */
package com.ixlania.chat.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlania.chat.R;

public final class VerifyListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView identityTv;

  @NonNull
  public final TextView phoneTv;

  @NonNull
  public final TextView videoTv;

  /**
   * Private so that bind is the only way to build an instance, which keeps the non-null guarantee
   * on every public field.
   */
  private VerifyListBinding(@NonNull LinearLayout rootView, @NonNull TextView identityTv,
      @NonNull TextView phoneTv, @NonNull TextView videoTv) {
    this.rootView = rootView;
    this.identityTv = identityTv;
    this.phoneTv = phoneTv;
    this.videoTv = videoTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_verify_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifyListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.identity_tv;
      TextView identityTv = rootView.findViewById(id);
      if (identityTv == null) {
        break missingId;
      }

      id = R.id.phone_tv;
      TextView phoneTv = rootView.findViewById(id);
      if (phoneTv == null) {
        break missingId;
      }

      id = R.id.video_tv;
      TextView videoTv = rootView.findViewById(id);
      if (videoTv == null) {
        break missingId;
      }

      return new VerifyListBinding((LinearLayout) rootView, identityTv, phoneTv, videoTv);
    }
    // Reached only through a break. getResourceName formats the failed ID as a package:id/name
    // string, so a missing phone_tv yields a message ending in id/phone_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
