package com.ixlania.chat.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Oooo0OO.OooOOO0_2;
import com.bumptech.glide.load.OooOO0O_2;
import com.bumptech.glide.load.OooOOO_2;
import com.bumptech.glide.load.Oooo0;
import com.bumptech.glide.load.Oooo0O0.OooOOOO_2;
import com.bumptech.glide.load.Oooo0o0.o000000O.Oooo000;

/**
 * Every override calls the parent and casts the result back, so chained option calls keep this
 * type. Each cast throws ClassCastException if the parent returns an object that is not a
 * GlideRequestOptions.
 */
@SuppressWarnings("unused")
public final class GlideRequestOptions extends OooOOO0_2 implements Cloneable {
    @NonNull
    @Override
    @CheckResult
    public final GlideRequestOptions o0OoOo0(boolean allowHardware) {
        return (GlideRequestOptions) super.o0OoOo0(allowHardware);
    }

    @NonNull
    @Override
    @CheckResult
    public final GlideRequestOptions OoooOO0() {
        return (GlideRequestOptions) super.OoooOO0();
    }

    @NonNull
    @Override
    @CheckResult
    public final GlideRequestOptions OooOOO0() {
        return (GlideRequestOptions) super.OooOOO0();
    }

    @NonNull
    @Override
    @CheckResult
    public final GlideRequestOptions OoooO0O() {
        return (GlideRequestOptions) super.OoooO0O();
    }

    @NonNull
    @Override
    @CheckResult
    public final GlideRequestOptions OoooO() {
        return (GlideRequestOptions) super.OoooO();
    }

    @NonNull
    @Override
    @CheckResult
    public final GlideRequestOptions OoooOoO(int width, int height) {
        // Width and height are forwarded without any range check here.
        return (GlideRequestOptions) super.OoooOoO(width, height);
    }

    @NonNull
    @Override
    @CheckResult
    public final GlideRequestOptions o000oOoO() {
        return (GlideRequestOptions) super.o000oOoO();
    }

    @NonNull
    @Override
    @CheckResult
    public final GlideRequestOptions OoooOoo(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.OoooOoo(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public final GlideRequestOptions Ooooo00(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.Ooooo00(drawable);
    }

    @NonNull
    @Override
    @CheckResult
    public final GlideRequestOptions Ooooo0o(@NonNull com.bumptech.glide.OooOOO0_2 priority) {
        return (GlideRequestOptions) super.Ooooo0o(priority);
    }

    @NonNull
    @Override
    @CheckResult
    public final GlideRequestOptions OoooooO(@NonNull OooOO0O_2 diskCacheStrategy) {
        return (GlideRequestOptions) super.OoooooO(diskCacheStrategy);
    }

    @NonNull
    @Override
    @CheckResult
    public final GlideRequestOptions Ooooooo(float sizeMultiplier) {
        // sizeMultiplier is forwarded as given; any range rule lies with the parent.
        return (GlideRequestOptions) super.Ooooooo(sizeMultiplier);
    }

    @NonNull
    @Override
    @CheckResult
    public final GlideRequestOptions ooOO(@NonNull Oooo0<Bitmap> transformation) {
        return (GlideRequestOptions) super.ooOO(transformation);
    }

    /**
     * Y ties value to the option's type parameter, so a mismatched option and value fail to
     * compile.
     */
    @NonNull
    @Override
    @CheckResult
    public <Y> GlideRequestOptions Oooooo(
            @NonNull OooOOO_2<Y> option, @NonNull Y value) {
        return (GlideRequestOptions) super.Oooooo(option, value);
    }

    @NonNull
    @Override
    @CheckResult
    public final GlideRequestOptions o00ooo(boolean isCacheable) {
        return (GlideRequestOptions) super.o00ooo(isCacheable);
    }

    @NonNull
    @Override
    @CheckResult
    public final GlideRequestOptions OooOO0o(int timeout) {
        return (GlideRequestOptions) super.OooOO0o(timeout);
    }

    @NonNull
    @Override
    @CheckResult
    public final GlideRequestOptions OooOO0(@NonNull Oooo000 downsampleStrategy) {
        return (GlideRequestOptions) super.OooOO0(downsampleStrategy);
    }

    @NonNull
    @Override
    @CheckResult
    public final GlideRequestOptions OooO0oO(@NonNull Class<?> resourceClass) {
        return (GlideRequestOptions) super.OooO0oO(resourceClass);
    }

    @NonNull
    @Override
    @CheckResult
    public final GlideRequestOptions OooO0Oo() {
        return (GlideRequestOptions) super.OooO0Oo();
    }

    @NonNull
    @Override
    @CheckResult
    public final GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    /**
     * Not final, unlike most overrides here, though the final class means nothing can override it.
     */
    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions OooO0O0(
            @NonNull com.bumptech.glide.Oooo0OO.OooO00o_2<?> transitionFactory) {
        return (GlideRequestOptions) super.OooO0O0(transitionFactory);
    }

    @NonNull
    @Override
    @CheckResult
    public final GlideRequestOptions OooO0OO() {
        return (GlideRequestOptions) super.OooO0OO();
    }

    @NonNull
    @Override
    @CheckResult
    public final GlideRequestOptions OooO0oo(@NonNull OooOOOO_2 format) {
        return (GlideRequestOptions) super.OooO0oo(format);
    }
}
