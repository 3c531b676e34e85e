/*
 * Binds twenty views of the activity_setting_layout layout, under a NestedScrollView root, to
 * public final fields. Fifteen are TextViews, two RelativeLayouts, two ImageViews and one a plain
 * View. inflate builds the tree and hands it to bind. bind resolves the ids alphabetically and
 * stops at the first one it cannot find, throwing an exception that names it. An instance
 * therefore exists only when the layout contains every one of the twenty ids.
 */
package com.ixlania.chat.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.ixlania.chat.R;

public final class SettingBinding implements ViewBinding {
    /**
     * The NestedScrollView root; bind casts to this type only after all twenty lookups have
     * passed.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final TextView agreementTv;

    @NonNull
    public final TextView blackTv;

    @NonNull
    public final TextView cacheNumberTv;

    @NonNull
    public final RelativeLayout checkRl;

    @NonNull
    public final TextView checkTv;

    @NonNull
    public final TextView clearCacheTv;

    @NonNull
    public final TextView exitTv;

    @NonNull
    public final TextView helpTv;

    @NonNull
    public final TextView oneTv;

    @NonNull
    public final RelativeLayout opinionRl;

    @NonNull
    public final TextView otherTv;

    @NonNull
    public final TextView privateTv;

    /**
     * R.id.sound_iv and R.id.vibrate_iv are also looked up by SettingSwitchBinding. Because
     * findViewById searches only the given root and its descendants, each binding finds the views
     * of its own tree.
     */
    @NonNull
    public final ImageView soundIv;

    @NonNull
    public final TextView switchTv;

    @NonNull
    public final TextView tvChargeSetting;

    @NonNull
    public final ImageView vibrateIv;

    /**
     * Typed as a plain View, so any widget carrying view_line_charge is accepted without a type
     * check.
     */
    @NonNull
    public final View viewLineCharge;

    @NonNull
    public final TextView xindongTv;

    @NonNull
    public final TextView youngTv;

    @NonNull
    public final TextView zhuxaioId;

    /**
     * Parameters follow field order, and bind must pass them in that order. Since fifteen of them
     * are TextViews, swapping two arguments still compiles but wires the wrong views.
     */
    private SettingBinding(@NonNull NestedScrollView rootView, @NonNull TextView agreementTv,
                           @NonNull TextView blackTv, @NonNull TextView cacheNumberTv,
                           @NonNull RelativeLayout checkRl, @NonNull TextView checkTv,
                           @NonNull TextView clearCacheTv, @NonNull TextView exitTv,
                           @NonNull TextView helpTv, @NonNull TextView oneTv,
                           @NonNull RelativeLayout opinionRl, @NonNull TextView otherTv,
                           @NonNull TextView privateTv, @NonNull ImageView soundIv,
                           @NonNull TextView switchTv, @NonNull TextView tvChargeSetting,
                           @NonNull ImageView vibrateIv, @NonNull View viewLineCharge,
                           @NonNull TextView xindongTv, @NonNull TextView youngTv,
                           @NonNull TextView zhuxaioId) {
        this.rootView = rootView;
        this.agreementTv = agreementTv;
        this.blackTv = blackTv;
        this.cacheNumberTv = cacheNumberTv;
        this.checkRl = checkRl;
        this.checkTv = checkTv;
        this.clearCacheTv = clearCacheTv;
        this.exitTv = exitTv;
        this.helpTv = helpTv;
        this.oneTv = oneTv;
        this.opinionRl = opinionRl;
        this.otherTv = otherTv;
        this.privateTv = privateTv;
        this.soundIv = soundIv;
        this.switchTv = switchTv;
        this.tvChargeSetting = tvChargeSetting;
        this.vibrateIv = vibrateIv;
        this.viewLineCharge = viewLineCharge;
        this.xindongTv = xindongTv;
        this.youngTv = youngTv;
        this.zhuxaioId = zhuxaioId;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, or addView throws
     * NullPointerException. The layout itself is always inflated unattached and added afterwards.
     */
    @NonNull
    public static SettingBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_setting_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so after a break it identifies exactly the view that was
        // missing.
        int id;
        // Each of the twenty checks breaks here on null; for example, a layout lacking only
        // young_tv passes nineteen lookups and then leaves the block with id equal to
        // R.id.young_tv.
        missingId:
        {
            id = R.id.agreement_tv;
            TextView agreementTv = rootView.findViewById(id);
            if (agreementTv == null) {
                break missingId;
            }

            id = R.id.black_tv;
            TextView blackTv = rootView.findViewById(id);
            if (blackTv == null) {
                break missingId;
            }

            id = R.id.cache_number_tv;
            TextView cacheNumberTv = rootView.findViewById(id);
            if (cacheNumberTv == null) {
                break missingId;
            }

            id = R.id.check_rl;
            RelativeLayout checkRl = rootView.findViewById(id);
            if (checkRl == null) {
                break missingId;
            }

            id = R.id.check_tv;
            TextView checkTv = rootView.findViewById(id);
            if (checkTv == null) {
                break missingId;
            }

            id = R.id.clear_cache_tv;
            TextView clearCacheTv = rootView.findViewById(id);
            if (clearCacheTv == null) {
                break missingId;
            }

            id = R.id.exit_tv;
            TextView exitTv = rootView.findViewById(id);
            if (exitTv == null) {
                break missingId;
            }

            id = R.id.help_tv;
            TextView helpTv = rootView.findViewById(id);
            if (helpTv == null) {
                break missingId;
            }

            id = R.id.one_tv;
            TextView oneTv = rootView.findViewById(id);
            if (oneTv == null) {
                break missingId;
            }

            id = R.id.opinion_rl;
            RelativeLayout opinionRl = rootView.findViewById(id);
            if (opinionRl == null) {
                break missingId;
            }

            // The only lookup whose id name differs from its field name; it still follows the same
            // break-on-null rule.
            id = R.id.other;
            TextView otherTv = rootView.findViewById(id);
            if (otherTv == null) {
                break missingId;
            }

            id = R.id.private_tv;
            TextView privateTv = rootView.findViewById(id);
            if (privateTv == null) {
                break missingId;
            }

            id = R.id.sound_iv;
            ImageView soundIv = rootView.findViewById(id);
            if (soundIv == null) {
                break missingId;
            }

            id = R.id.switch_tv;
            TextView switchTv = rootView.findViewById(id);
            if (switchTv == null) {
                break missingId;
            }

            id = R.id.tv_charge_setting;
            TextView tvChargeSetting = rootView.findViewById(id);
            if (tvChargeSetting == null) {
                break missingId;
            }

            id = R.id.vibrate_iv;
            ImageView vibrateIv = rootView.findViewById(id);
            if (vibrateIv == null) {
                break missingId;
            }

            // Any View subclass satisfies this assignment, unlike the typed lookups around it,
            // where a wrong widget type would throw ClassCastException.
            id = R.id.view_line_charge;
            View viewLineCharge = rootView.findViewById(id);
            if (viewLineCharge == null) {
                break missingId;
            }

            id = R.id.xindong_tv;
            TextView xindongTv = rootView.findViewById(id);
            if (xindongTv == null) {
                break missingId;
            }

            id = R.id.young_tv;
            TextView youngTv = rootView.findViewById(id);
            if (youngTv == null) {
                break missingId;
            }

            id = R.id.zhuxaio_id;
            TextView zhuxaioId = rootView.findViewById(id);
            if (zhuxaioId == null) {
                break missingId;
            }

            // Reached only when all twenty views were found. A root that is not a NestedScrollView
            // throws ClassCastException here rather than the missing-view exception.
            return new SettingBinding((NestedScrollView) rootView, agreementTv, blackTv,
                    cacheNumberTv, checkRl, checkTv, clearCacheTv, exitTv, helpTv, oneTv, opinionRl,
                    otherTv, privateTv, soundIv, switchTv, tvChargeSetting, vibrateIv, viewLineCharge,
                    xindongTv, youngTv, zhuxaioId);
        }
        // The id is mapped to its full resource name so the message identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
