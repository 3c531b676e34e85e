package com.ixlania.chat.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.OooOo;
import com.bumptech.glide.Oooo0OO.OooOOO0_2;
import com.bumptech.glide.manager.o0OoOo0;

import java.io.File;

/**
 * Builders from this manager are typed as GlideRequestBuilder; the overrides below only narrow the
 * return type.
 */
public class GlideRequestManager extends OooOo {

    public GlideRequestManager(com.bumptech.glide.OooO0OO_2 glide, com.bumptech.glide.manager.OooOo
            lifecycle, o0OoOo0 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    protected void OooOoOO(@NonNull OooOOO0_2 requestOptions) {
        // Options reach the parent as GlideRequestOptions in both branches; any other options
        // class is first passed to OooO0O0 on a new GlideRequestOptions.
        if (requestOptions instanceof GlideRequestOptions) {
            super.OooOoOO(requestOptions);
        } else {
            super.OooOoOO(new GlideRequestOptions().OooO0O0(requestOptions));
        }
    }

    @NonNull
    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> OooO00o(@NonNull Class<ResourceType>
                                                                           resourceClass) {
        // Builders are created with this manager and the fields OooO0o0 and OooO0o inherited from
        // the parent.
        return new GlideRequestBuilder<>(OooO0o0, this, resourceClass, OooO0o);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<com.bumptech.glide.load.Oooo0o0.o00000O.OooO0OO_2> OooOOO0() {
        // These casts throw ClassCastException if the parent returns a builder that is not a
        // GlideRequestBuilder.
        return (GlideRequestBuilder<com.bumptech.glide.load.Oooo0o0.o00000O.OooO0OO_2>) super.OooOOO0();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Bitmap> OooO0o() {
        return (GlideRequestBuilder<Bitmap>) super.OooO0o();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable> OooOO0O() {
        return (GlideRequestBuilder<Drawable>) super.OooOO0O();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<File> OooOO0o() {
        return (GlideRequestBuilder<File>) super.OooOO0o();
    }

    @NonNull
    @Override
    public GlideRequestBuilder<Drawable> OooOOoo(@Nullable Uri uri) {
        return (GlideRequestBuilder<Drawable>) super.OooOOoo(uri);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<Drawable> OooOo00(@Nullable File file) {
        return (GlideRequestBuilder<Drawable>) super.OooOo00(file);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<Drawable> OooOo0(@Nullable Object resourceId) {
        return (GlideRequestBuilder<Drawable>) super.OooOo0(resourceId);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<Drawable> OooOo0O(@Nullable String string) {
        return (GlideRequestBuilder<Drawable>) super.OooOo0O(string);
    }

}
