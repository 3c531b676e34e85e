/*
 * Wraps the activity_apply_cps_layout view tree, whose root is a ScrollView, and exposes fifteen
 * of its views as typed public fields. inflate creates the tree and always hands it to bind; bind
 * resolves each view by ID once, in the order the fields are declared, and throws on the first one
 * it cannot find. Once constructed, an instance only stores references and does no further
 * lookups.
 */
package com.ixlania.chat.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlania.chat.R;

/**
 * Constructed only through bind, so each field refers to a view found under the same root.
 */
public final class ApplyCpsLayoutBinding implements ViewBinding {
  /**
   * The ScrollView passed to bind; getRoot returns it unchanged.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText accountEt;

  @NonNull
  public final EditText activeNumberEt;

  /**
   * Typed as LinearLayout, so the view with ID add_ll must be a LinearLayout; otherwise bind fails
   * with ClassCastException, not with the missing-view message.
   */
  @NonNull
  public final LinearLayout addLl;

  @NonNull
  public final TextView addTv;

  @NonNull
  public final TextView applyTv;

  @NonNull
  public final EditText channelNameEt;

  @NonNull
  public final EditText channelWebEt;

  @NonNull
  public final EditText contactEt;

  @NonNull
  public final TextView endTv;

  /**
   * Plain View, so the lookup of line_v accepts any view type.
   */
  @NonNull
  public final View lineV;

  @NonNull
  public final TextView percentTv;

  @NonNull
  public final EditText realNameEt;

  @NonNull
  public final LinearLayout subLl;

  @NonNull
  public final TextView subTv;

  @NonNull
  public final TextView withdrawWayTv;

  private ApplyCpsLayoutBinding(@NonNull ScrollView rootView, @NonNull EditText accountEt,
      @NonNull EditText activeNumberEt, @NonNull LinearLayout addLl, @NonNull TextView addTv,
      @NonNull TextView applyTv, @NonNull EditText channelNameEt, @NonNull EditText channelWebEt,
      @NonNull EditText contactEt, @NonNull TextView endTv, @NonNull View lineV,
      @NonNull TextView percentTv, @NonNull EditText realNameEt, @NonNull LinearLayout subLl,
      @NonNull TextView subTv, @NonNull TextView withdrawWayTv) {
    this.rootView = rootView;
    this.accountEt = accountEt;
    this.activeNumberEt = activeNumberEt;
    this.addLl = addLl;
    this.addTv = addTv;
    this.applyTv = applyTv;
    this.channelNameEt = channelNameEt;
    this.channelWebEt = channelWebEt;
    this.contactEt = contactEt;
    this.endTv = endTv;
    this.lineV = lineV;
    this.percentTv = percentTv;
    this.realNameEt = realNameEt;
    this.subLl = subLl;
    this.subTv = subTv;
    this.withdrawWayTv = withdrawWayTv;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ApplyCpsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller attaches the returned root later if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApplyCpsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so the inflater always returns the new root rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_apply_cps_layout, parent, false);
    if (attachToParent) {
      // parent may be null only when attachToParent is false; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplyCpsLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out with id still holding that lookup's ID; for example, if
    // account_et is present but active_number_et is not, id ends as R.id.active_number_et.
    missingId: {
      id = R.id.account_et;
      EditText accountEt = rootView.findViewById(id);
      if (accountEt == null) {
        break missingId;
      }

      id = R.id.active_number_et;
      EditText activeNumberEt = rootView.findViewById(id);
      if (activeNumberEt == null) {
        break missingId;
      }

      id = R.id.add_ll;
      LinearLayout addLl = rootView.findViewById(id);
      if (addLl == null) {
        break missingId;
      }

      id = R.id.add_tv;
      TextView addTv = rootView.findViewById(id);
      if (addTv == null) {
        break missingId;
      }

      id = R.id.apply_tv;
      TextView applyTv = rootView.findViewById(id);
      if (applyTv == null) {
        break missingId;
      }

      id = R.id.channel_name_et;
      EditText channelNameEt = rootView.findViewById(id);
      if (channelNameEt == null) {
        break missingId;
      }

      id = R.id.channel_web_et;
      EditText channelWebEt = rootView.findViewById(id);
      if (channelWebEt == null) {
        break missingId;
      }

      id = R.id.contact_et;
      EditText contactEt = rootView.findViewById(id);
      if (contactEt == null) {
        break missingId;
      }

      id = R.id.end_tv;
      TextView endTv = rootView.findViewById(id);
      if (endTv == null) {
        break missingId;
      }

      id = R.id.line_v;
      View lineV = rootView.findViewById(id);
      if (lineV == null) {
        break missingId;
      }

      id = R.id.percent_tv;
      TextView percentTv = rootView.findViewById(id);
      if (percentTv == null) {
        break missingId;
      }

      id = R.id.real_name_et;
      EditText realNameEt = rootView.findViewById(id);
      if (realNameEt == null) {
        break missingId;
      }

      id = R.id.sub_ll;
      LinearLayout subLl = rootView.findViewById(id);
      if (subLl == null) {
        break missingId;
      }

      id = R.id.sub_tv;
      TextView subTv = rootView.findViewById(id);
      if (subTv == null) {
        break missingId;
      }

      id = R.id.withdraw_way_tv;
      TextView withdrawWayTv = rootView.findViewById(id);
      if (withdrawWayTv == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned views; the root must be a ScrollView or
      // this cast throws.
      return new ApplyCpsLayoutBinding((ScrollView) rootView, accountEt, activeNumberEt, addLl,
          addTv, applyTv, channelNameEt, channelWebEt, contactEt, endTv, lineV, percentTv,
          realNameEt, subLl, subTv, withdrawWayTv);
    }
    // Converts the failed ID into its resource name so the exception message names the layout
    // entry instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
