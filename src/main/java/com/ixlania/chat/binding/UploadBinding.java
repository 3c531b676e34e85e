/*
 * Binds nine views of the activity_upload_layout layout under a LinearLayout root. They are a
 * RelativeLayout, six TextViews, an EditText, an ImageView and a MyProcessView. inflate creates
 * the tree and delegates to bind. bind resolves each id in the order of its fields. If one is
 * absent, bind throws an exception naming that id, so every field of a returned instance is set.
 */
package com.ixlania.chat.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlania.chat.R;
import com.ixlania.chat.view.MyProcessView;

public final class UploadBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout chargeRl;

    @NonNull
    public final TextView moneyTv;

    /**
     * Declared as MyProcessView, so the view under process_pv must be that class. findViewById's
     * generic result is cast on assignment, so a different view type throws ClassCastException
     * rather than the missing-view exception.
     */
    @NonNull
    public final MyProcessView processPv;

    @NonNull
    public final TextView ruleTv;

    @NonNull
    public final TextView submitTv;

    /**
     * EditText extends TextView, so a plain TextView under title_et fails the cast, while an
     * EditText subclass passes.
     */
    @NonNull
    public final EditText titleEt;

    @NonNull
    public final TextView titleTv;

    @NonNull
    public final ImageView uploadIv;

    @NonNull
    public final TextView videoDoneTv;

    /**
     * Private; bind calls it only after all nine lookups returned non-null views.
     */
    private UploadBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout chargeRl,
                          @NonNull TextView moneyTv, @NonNull MyProcessView processPv,
                          @NonNull TextView ruleTv, @NonNull TextView submitTv,
                          @NonNull EditText titleEt, @NonNull TextView titleTv,
                          @NonNull ImageView uploadIv, @NonNull TextView videoDoneTv) {
        this.rootView = rootView;
        this.chargeRl = chargeRl;
        this.moneyTv = moneyTv;
        this.processPv = processPv;
        this.ruleTv = ruleTv;
        this.submitTv = submitTv;
        this.titleEt = titleEt;
        this.titleTv = titleTv;
        this.uploadIv = uploadIv;
        this.videoDoneTv = videoDoneTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UploadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false, using parent only for layout parameters. addView
     * attaches afterwards when requested, which requires parent to be non-null.
     */
    @NonNull
    public static UploadBinding inflate(@NonNull LayoutInflater inflater,
                                        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_upload_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UploadBinding bind(@NonNull View rootView) {
        // Assigned before each lookup so that, after a break, it still holds the id that came back
        // null.
        int id;
        missingId:
        {
            id = R.id.charge_rl;
            RelativeLayout chargeRl = rootView.findViewById(id);
            if (chargeRl == null) {
                break missingId;
            }

            id = R.id.money_tv;
            TextView moneyTv = rootView.findViewById(id);
            if (moneyTv == null) {
                break missingId;
            }

            // A view with this id but of another type throws ClassCastException at this line,
            // before the null check runs.
            id = R.id.process_pv;
            MyProcessView processPv = rootView.findViewById(id);
            if (processPv == null) {
                break missingId;
            }

            id = R.id.rule_tv;
            TextView ruleTv = rootView.findViewById(id);
            if (ruleTv == null) {
                break missingId;
            }

            id = R.id.submit_tv;
            TextView submitTv = rootView.findViewById(id);
            if (submitTv == null) {
                break missingId;
            }

            // Same typed-lookup rule as process_pv: the result is cast to EditText on assignment.
            id = R.id.title_et;
            EditText titleEt = rootView.findViewById(id);
            if (titleEt == null) {
                break missingId;
            }

            id = R.id.title_tv;
            TextView titleTv = rootView.findViewById(id);
            if (titleTv == null) {
                break missingId;
            }

            id = R.id.upload_iv;
            ImageView uploadIv = rootView.findViewById(id);
            if (uploadIv == null) {
                break missingId;
            }

            id = R.id.video_done_tv;
            TextView videoDoneTv = rootView.findViewById(id);
            if (videoDoneTv == null) {
                break missingId;
            }

            // Reached only when all nine views exist; a root that is not a LinearLayout throws
            // ClassCastException here.
            return new UploadBinding((LinearLayout) rootView, chargeRl, moneyTv, processPv, ruleTv,
                    submitTv, titleEt, titleTv, uploadIv, videoDoneTv);
        }
        // Converts the failing id to its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
