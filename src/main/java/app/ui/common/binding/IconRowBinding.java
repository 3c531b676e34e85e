/*
 * Wraps an inflated row of LayoutIds.layoutSecondary with typed references to its icon and title.
 * inflate creates the view detached, adds it to the parent when asked, then hands it to bind. bind
 * looks up both children by id and throws a NullPointerException naming the first one absent. The
 * root must be a LinearLayout because bind casts it.
 */
package app.ui.common.binding;

import app.permission2.LayoutIds;
import app.permission2.ViewIds;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class IconRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView titleView;

    private IconRowBinding(@NonNull LinearLayout rootView,
                           @NonNull ImageView iconView, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IconRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        // Inflating detached and calling addView separately returns the row itself rather than the
        // parent; parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(LayoutIds.layoutSecondary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IconRowBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = ViewIds.iconId;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = ViewIds.subtitleId;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails here with a ClassCastException, after both
            // children were found.
            return new IconRowBinding((LinearLayout) rootView, iconView, titleView);
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
