/*
 * Wraps an inflated LayoutIds.layoutPrimary view with typed references to a title, confirm and
 * cancel buttons, and left, right and footer panels. The one-argument inflate delegates with no
 * parent and no attach. The three-argument one inflates detached, adds to the parent when asked,
 * and passes the root to bind. bind resolves each child in a fixed order and throws on the first
 * one absent, so a layout with several gaps reports only the earliest.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class MultiRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Bound from ViewIds.actionButtonId, while confirmButton comes from ViewIds.buttonId.
     */
    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final LinearLayout footerPanel;

    /**
     * leftPanel comes from ViewIds.layoutId and rightPanel from ViewIds.contentId.
     */
    @NonNull
    public final LinearLayout leftPanel;

    @NonNull
    public final LinearLayout rightPanel;

    @NonNull
    public final TextView titleView;

    private MultiRowBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton,
                            @NonNull Button confirmButton, @NonNull LinearLayout footerPanel,
                            @NonNull LinearLayout leftPanel, @NonNull LinearLayout rightPanel,
                            @NonNull TextView titleView) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.footerPanel = footerPanel;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MultiRowBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root receives no layout params from a parent and is returned
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MultiRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // Passing false here and adding manually keeps the return value as the inflated root;
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(LayoutIds.layoutPrimary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MultiRowBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Lookup order is title, confirm, left, right, cancel, footer; if both the cancel
            // button and the footer are absent, the message names actionButtonId's resource
            // because it is tried first.
            id = ViewIds.textId;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ViewIds.buttonId;
            Button confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = ViewIds.layoutId;
            LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
            if (leftPanel == null) {
                break missingId;
            }

            id = ViewIds.contentId;
            LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
            if (rightPanel == null) {
                break missingId;
            }

            id = ViewIds.actionButtonId;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = ViewIds.footerId;
            LinearLayout footerPanel = ViewBindings.findChildViewById(rootView, id);
            if (footerPanel == null) {
                break missingId;
            }

            // Arguments follow the constructor's order, not the lookup order; swapping two
            // same-typed values would still compile but bind the wrong views.
            return new MultiRowBinding((LinearLayout) rootView, cancelButton, confirmButton,
                    footerPanel, leftPanel, rightPanel, titleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
