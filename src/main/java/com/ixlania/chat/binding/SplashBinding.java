/*
 * Binds R.layout.activity_splash_layout, whose root is a FrameLayout, to seven typed views
 * including a WebView. inflate builds the tree and passes its root to bind. bind resolves the ids
 * in field order and constructs the binding only when none is missing; otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package com.ixlania.chat.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlania.chat.R;

public final class SplashBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout adFl;
    @NonNull
    public final ImageView adIv;
    @NonNull
    public final ImageView backIv;
    @NonNull
    public final TextView errorTv;
    @NonNull
    public final FrameLayout splashFl;
    @NonNull
    public final TextView timeTv;
    /**
     * Bound like any other child; bind only finds this WebView and does no WebView setup.
     */
    @NonNull
    public final WebView web;
    private SplashBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adFl,
            @NonNull ImageView adIv, @NonNull ImageView backIv, @NonNull TextView errorTv,
            @NonNull FrameLayout splashFl, @NonNull TextView timeTv, @NonNull WebView web) {
        this.rootView = rootView;
        this.adFl = adFl;
        this.adIv = adIv;
        this.backIv = backIv;
        this.errorTv = errorTv;
        this.splashFl = splashFl;
        this.timeTv = timeTv;
        this.web = web;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps the inflater returning the layout's root instead of parent. When
        // attachToParent is true the root is added below, so parent must not be null then.
        View root = inflater.inflate(R.layout.activity_splash_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SplashBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so on a break it identifies the failed one. For
        // example, if error_tv is absent, ad_fl, ad_iv and back_iv were found and error_tv is
        // reported.
        missingId: {
            id = R.id.ad_fl;
            FrameLayout adFl = rootView.findViewById(id);
            if (adFl == null) {
                break missingId;
            }

            id = R.id.ad_iv;
            ImageView adIv = rootView.findViewById(id);
            if (adIv == null) {
                break missingId;
            }

            id = R.id.back_iv;
            ImageView backIv = rootView.findViewById(id);
            if (backIv == null) {
                break missingId;
            }

            id = R.id.error_tv;
            TextView errorTv = rootView.findViewById(id);
            if (errorTv == null) {
                break missingId;
            }

            id = R.id.splash_fl;
            FrameLayout splashFl = rootView.findViewById(id);
            if (splashFl == null) {
                break missingId;
            }

            id = R.id.time_tv;
            TextView timeTv = rootView.findViewById(id);
            if (timeTv == null) {
                break missingId;
            }

            id = R.id.web;
            WebView web = rootView.findViewById(id);
            if (web == null) {
                break missingId;
            }

            // Casting to FrameLayout requires the layout root to be a FrameLayout; other roots
            // throw ClassCastException here.
            return new SplashBinding((FrameLayout) rootView, adFl, adIv, backIv, errorTv, splashFl,
                    timeTv, web);
        }
        // Builds the message from the resource's full package:type/entry name rather than the raw
        // integer id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
