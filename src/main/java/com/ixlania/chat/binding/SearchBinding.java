/*
 * Binds R.layout.activity_search_layout, rooted at a LinearLayout, to six typed views, among them
 * a RecyclerView, a SmartRefreshLayout and an EditText. Both inflate overloads funnel into bind,
 * which checks each id before calling the private constructor. If an id finds no view, bind throws
 * a NullPointerException with the resource name of the first such id.
 */
package com.ixlania.chat.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class SearchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final FrameLayout backFl;
    @NonNull
    public final RecyclerView contentRv;
    @NonNull
    public final ImageView leftImage;
    /**
     * A SmartRefreshLayout from the smart refresh library; the layout must declare that class, or
     * a subclass, under R.id.refreshLayout for the typed lookup in bind to succeed.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final EditText searchEt;
    @NonNull
    public final TextView searchTv;
    private SearchBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout backFl,
            @NonNull RecyclerView contentRv, @NonNull ImageView leftImage,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull EditText searchEt,
            @NonNull TextView searchTv) {
        this.rootView = rootView;
        this.backFl = backFl;
        this.contentRv = contentRv;
        this.leftImage = leftImage;
        this.refreshLayout = refreshLayout;
        this.searchEt = searchEt;
        this.searchTv = searchTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root instead of parent, which is
        // what bind expects; parent still supplies layout parameters when given.
        View root = inflater.inflate(R.layout.activity_search_layout, parent, false);
        // Requires a non-null parent. Attaching happens before bind, so bind runs against a root
        // that already has a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchBinding bind(@NonNull View rootView) {
        int id;
        // A null from any lookup jumps out with id naming that view. The statements after the
        // block run only on that path, because a complete set of lookups returns from inside the
        // block.
        missingId: {
            id = R.id.back_fl;
            FrameLayout backFl = rootView.findViewById(id);
            if (backFl == null) {
                break missingId;
            }

            id = R.id.content_rv;
            RecyclerView contentRv = rootView.findViewById(id);
            if (contentRv == null) {
                break missingId;
            }

            id = R.id.left_image;
            ImageView leftImage = rootView.findViewById(id);
            if (leftImage == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.search_et;
            EditText searchEt = rootView.findViewById(id);
            if (searchEt == null) {
                break missingId;
            }

            id = R.id.search_tv;
            TextView searchTv = rootView.findViewById(id);
            if (searchTv == null) {
                break missingId;
            }

            // The cast holds only if the layout root is a LinearLayout; otherwise
            // ClassCastException follows even with all six children found.
            return new SearchBinding((LinearLayout) rootView, backFl, contentRv, leftImage,
                    refreshLayout, searchEt, searchTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
