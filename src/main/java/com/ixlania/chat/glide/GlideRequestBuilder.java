package com.ixlania.chat.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.OooOOO0_2;
import com.bumptech.glide.OooOo;
import com.bumptech.glide.OooOo00;
import com.bumptech.glide.Oooo0OO.OooOO0O_2;
import com.bumptech.glide.load.OooOOO_2;
import com.bumptech.glide.load.Oooo0;
import com.bumptech.glide.load.Oooo0O0.OooOOOO_2;
import com.bumptech.glide.load.Oooo0o0.o000000O.Oooo000;

import java.io.File;

/**
 * Typed wrapper over the parent builder: each override calls super and casts back, so a chain
 * started from GlideRequestManager keeps GlideRequestBuilder as its type. A cast throws
 * ClassCastException if the parent returns a builder of another class.
 */
@SuppressWarnings("unused")
public class GlideRequestBuilder<TranscodeType> extends OooOo00<TranscodeType> implements Cloneable  {
    /**
     * Package-private, so builders are only created from this package, as
     * GlideRequestManager.OooO00o does with itself as requestManager.
     */
    GlideRequestBuilder(@NonNull com.bumptech.glide.OooO0OO_2 glide, @NonNull OooOo requestManager,
                               @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> Ooooo00(@Nullable Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.Ooooo00(drawable);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> OooO() {
        return (GlideRequestBuilder<TranscodeType>) super.OooO();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> clone() {
        // Returns the cloned builder; the cast rule above applies to the copy too.
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    /**
     * This method and o000000o take transition options typed exactly to TranscodeType, unlike
     * o0000, which accepts a supertype bound.
     */
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> oo000o(
            @NonNull OooOO0O_2<TranscodeType> transitionOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.oo000o(transitionOptions);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> OooO0oO(@NonNull Class<?> resourceClass) {
        return (GlideRequestBuilder<TranscodeType>) super.OooO0oO(resourceClass);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> OooOO0o(int timeout) {
        return (GlideRequestBuilder<TranscodeType>) super.OooOO0o(timeout);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> OooOO0(@NonNull Oooo000 downsampleStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.OooOO0(downsampleStrategy);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> OooOOO0() {
        return (GlideRequestBuilder<TranscodeType>) super.OooOOO0();
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> o000000o(@NonNull OooOO0O_2<TranscodeType> transitionOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.o000000o(transitionOptions);
    }

    /**
     * The model setters for File, Uri, Object, String and byte[] all accept null and forward it
     * unchanged; what a null model leads to is left to the parent.
     */
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> o00000O0(
            @Nullable File model) {
        return (GlideRequestBuilder<TranscodeType>) super.o00000O0(model);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> o00000(@Nullable Uri uri) {
        return (GlideRequestBuilder<TranscodeType>) super.o00000(uri);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> o00000O(@Nullable Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.o00000O(model);
    }

    @NonNull
    @Override
    public  GlideRequestBuilder<TranscodeType> OoooO() {
        return (GlideRequestBuilder<TranscodeType>) super.OoooO();
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> o00000OO(@Nullable String string) {
        return (GlideRequestBuilder<TranscodeType>) super.o00000OO(string);
    }

    @Override
    public  GlideRequestBuilder<TranscodeType> o00000Oo(@Nullable byte[] model) {
        return (GlideRequestBuilder<TranscodeType>) super.o00000Oo(model);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> OoooO0O() {
        return (GlideRequestBuilder<TranscodeType>) super.OoooO0O();
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> OooO0Oo() {
        return (GlideRequestBuilder<TranscodeType>) super.OooO0Oo();
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> OoooOO0() {
        return (GlideRequestBuilder<TranscodeType>) super.OoooOO0();
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> o000oOoO() {
        return (GlideRequestBuilder<TranscodeType>) super.o000oOoO();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> OoooOo0(@DrawableRes int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.OoooOo0(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> OooO0O0(
            @NonNull com.bumptech.glide.Oooo0OO.OooO00o_2<?> transitionFactory) {
        return (GlideRequestBuilder<TranscodeType>) super.OooO0O0(transitionFactory);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> OoooOoO(
            int width,
            int height) {
        // Width and height are forwarded without any range check here.
        return (GlideRequestBuilder<TranscodeType>) super.OoooOoO(width, height);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> OoooOoo(@DrawableRes int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.OoooOoo(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> o00ooo(boolean isCacheable) {
        return (GlideRequestBuilder<TranscodeType>) super.o00ooo(isCacheable);
    }

    /**
     * Generic varargs create an array of a parameterized type, hence the suppressed unchecked
     * warning; the array is handed to the parent as is.
     */
    @NonNull
    @Override
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> o00o0O(@NonNull Oooo0<Bitmap>... transformations) {
        return (GlideRequestBuilder<TranscodeType>) super.o00o0O(transformations);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> Ooooo0o(@NonNull OooOOO0_2 priority) {
        return (GlideRequestBuilder<TranscodeType>) super.Ooooo0o(priority);
    }

    /**
     * The ? super TranscodeType bound lets options written for a supertype of the result type be
     * applied here.
     */
    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> o0000(
            @NonNull com.bumptech.glide.Oooo000<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.o0000(transitionOptions);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> o0OoOo0(boolean allowHardware) {
        return (GlideRequestBuilder<TranscodeType>) super.o0OoOo0(allowHardware);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> OoooooO(@NonNull com.bumptech.glide.load.OooOO0O_2 diskCacheStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.OoooooO(diskCacheStrategy);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> OooO0oo(@NonNull OooOOOO_2 format) {
        return (GlideRequestBuilder<TranscodeType>) super.OooO0oo(format);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> ooOO(@NonNull Oooo0<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.ooOO(transformation);
    }

    @NonNull
    @Override
    @CheckResult
    public <Y> GlideRequestBuilder<TranscodeType> Oooooo(
            @NonNull OooOOO_2<Y> option, @NonNull Y value) {
        // Y binds value to the option's type, so a mismatched option and value fail to compile.
        return (GlideRequestBuilder<TranscodeType>) super.Oooooo(option, value);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> Ooooooo(float sizeMultiplier) {
        return (GlideRequestBuilder<TranscodeType>) super.Ooooooo(sizeMultiplier);
    }

}
