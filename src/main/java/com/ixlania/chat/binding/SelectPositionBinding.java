/*
 * Binds R.layout.activity_select_position_layout, a LinearLayout root with four required children,
 * to typed fields. inflate creates the tree and bind validates it: each id is looked up in turn,
 * and the first one absent aborts with a NullPointerException naming it. A returned instance
 * therefore has every field set.
 */
package com.ixlania.chat.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;

public final class SelectPositionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView cancelTv;
    /**
     * Found under R.id.content_rv, an id that other bindings in this package also use.
     * findViewById searches only this root's tree, so ids shared across layouts do not clash.
     */
    @NonNull
    public final RecyclerView contentRv;
    @NonNull
    public final TextView finishTv;
    @NonNull
    public final RelativeLayout searchRl;
    private SelectPositionBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelTv,
            @NonNull RecyclerView contentRv, @NonNull TextView finishTv,
            @NonNull RelativeLayout searchRl) {
        this.rootView = rootView;
        this.cancelTv = cancelTv;
        this.contentRv = contentRv;
        this.finishTv = finishTv;
        this.searchRl = searchRl;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelectPositionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelectPositionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the inflater returns the layout root rather than parent, giving
        // bind the view it casts.
        View root = inflater.inflate(R.layout.activity_select_position_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectPositionBinding bind(@NonNull View rootView) {
        int id;
        // Break target for failed lookups; id keeps the last id tried, which is the missing one.
        missingId: {
            id = R.id.cancel_tv;
            TextView cancelTv = rootView.findViewById(id);
            if (cancelTv == null) {
                break missingId;
            }

            id = R.id.content_rv;
            RecyclerView contentRv = rootView.findViewById(id);
            if (contentRv == null) {
                break missingId;
            }

            id = R.id.finish_tv;
            TextView finishTv = rootView.findViewById(id);
            if (finishTv == null) {
                break missingId;
            }

            id = R.id.search_rl;
            RelativeLayout searchRl = rootView.findViewById(id);
            if (searchRl == null) {
                break missingId;
            }

            // Reached only after all four lookups succeed; the root must itself be a LinearLayout
            // for this cast.
            return new SelectPositionBinding((LinearLayout) rootView, cancelTv, contentRv, finishTv,
                    searchRl);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
