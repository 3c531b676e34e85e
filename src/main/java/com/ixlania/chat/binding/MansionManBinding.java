/*
 * Binds fragment_mansion_man: a LinearLayout root with a RecyclerView, three TextViews and a
 * SwipeRefreshLayout. inflate has no one-argument overload, so callers pass the parent arguments,
 * and it always calls bind. bind looks the five children up in field order and returns them only
 * if all are present; otherwise it throws with the first missing id.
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

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixlania.chat.R;

public final class MansionManBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView contentRv;

  @NonNull
  public final TextView createRoomBtn;

  @NonNull
  public final TextView introductionBtn;

  @NonNull
  public final TextView manageBtn;

  /**
   * This is the AndroidX SwipeRefreshLayout, not the SmartRefreshLayout bound in the other list
   * layouts here, so its refresh API differs.
   */
  @NonNull
  public final SwipeRefreshLayout refreshSrl;

  /**
   * Five views follow the root. Three are TextViews in a row, so the argument order must match
   * bind's lookups or those fields would hold each other's views.
   */
  private MansionManBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView contentRv,
      @NonNull TextView createRoomBtn, @NonNull TextView introductionBtn,
      @NonNull TextView manageBtn, @NonNull SwipeRefreshLayout refreshSrl) {
    this.rootView = rootView;
    this.contentRv = contentRv;
    this.createRoomBtn = createRoomBtn;
    this.introductionBtn = introductionBtn;
    this.manageBtn = manageBtn;
    this.refreshSrl = refreshSrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MansionManBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is allowed when attachToParent is false. With true, addView below dereferences
    // parent.
    View root = inflater.inflate(R.layout.fragment_mansion_man, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MansionManBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.content_rv;
      RecyclerView contentRv = rootView.findViewById(R.id.content_rv);
      if (contentRv == null) {
        break missingId;
      }

      // If create_room_btn is absent, id already holds R.id.create_room_btn when the block is
      // left, so the message names it even if later views are missing too.
      id = R.id.create_room_btn;
      TextView createRoomBtn = rootView.findViewById(R.id.create_room_btn);
      if (createRoomBtn == null) {
        break missingId;
      }

      id = R.id.introduction_btn;
      TextView introductionBtn = rootView.findViewById(R.id.introduction_btn);
      if (introductionBtn == null) {
        break missingId;
      }

      id = R.id.manage_btn;
      TextView manageBtn = rootView.findViewById(R.id.manage_btn);
      if (manageBtn == null) {
        break missingId;
      }

      id = R.id.refresh_srl;
      SwipeRefreshLayout refreshSrl = rootView.findViewById(R.id.refresh_srl);
      if (refreshSrl == null) {
        break missingId;
      }

      return new MansionManBinding((LinearLayout) rootView, contentRv, createRoomBtn,
          introductionBtn, manageBtn, refreshSrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
