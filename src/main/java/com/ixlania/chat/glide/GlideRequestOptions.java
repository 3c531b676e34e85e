/*
 * A final RequestOptions subclass whose overrides call the parent and cast the result. Chains such
 * as new GlideRequestOptions().centerCrop().override(100, 100) therefore keep this type and can
 * serve as GlideRequestManager's default options. The cast holds because the parent returns this
 * object or a copy of it. Most overrides are final; set and apply are not, but the class itself is
 * final, so no subclass can change any of them.
 */
package com.ixlania.chat.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

@SuppressWarnings("unused")
public final class GlideRequestOptions extends RequestOptions implements Cloneable {
    @NonNull
    @Override
    @CheckResult
    public final GlideRequestOptions skipMemoryCache(boolean allowHardware) {
        // Passing true makes loads that use these options bypass the memory cache; disk caching is
        // set by diskCacheStrategy.
        return (GlideRequestOptions) super.skipMemoryCache(allowHardware);
    }

    @NonNull
    @Override
    @CheckResult
    public final GlideRequestOptions optionalCenterCrop() {
        // Applied only where a bitmap transform is available, so unlike centerCrop it does not
        // fail for unsupported resource types.
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @NonNull
    @Override
    @CheckResult
    public final GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }

    @NonNull
    @Override
    @CheckResult
    public final GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.centerInside();
    }

    @NonNull
    @Override
    @CheckResult
    public final GlideRequestOptions circleCrop() {
        // Crops to the largest centered circle and replaces a crop set earlier rather than
        // stacking with it.
        return (GlideRequestOptions) super.circleCrop();
    }

    @NonNull
    @Override
    @CheckResult
    public final GlideRequestOptions override(int width, int height) {
        // For example, override(300, 200) decodes for a 300 by 200 target whatever the view
        // measures.
        return (GlideRequestOptions) super.override(width, height);
    }

    @NonNull
    @Override
    @CheckResult
    public final GlideRequestOptions dontTransform() {
        return (GlideRequestOptions) super.dontTransform();
    }

    @NonNull
    @Override
    @CheckResult
    public final GlideRequestOptions error(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.error(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public final GlideRequestOptions placeholder(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.placeholder(drawable);
    }

    @NonNull
    @Override
    @CheckResult
    public final GlideRequestOptions priority(@NonNull com.bumptech.glide.Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @NonNull
    @Override
    @CheckResult
    public final GlideRequestOptions signature(@NonNull Key diskCacheStrategy) {
        return (GlideRequestOptions) super.signature(diskCacheStrategy);
    }

    @NonNull
    @Override
    @CheckResult
    public final GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
        // A factor from 0 to 1 applied to the target size; for example, 0.25 on a 400 by 400
        // target decodes at 100 by 100.
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @NonNull
    @Override
    @CheckResult
    public final GlideRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    @NonNull
    @Override
    @CheckResult
    public <Y> GlideRequestOptions set(
            @NonNull Option<Y> option, @NonNull Y value) {
        // Typed decoder options are keyed by Option, so a second set for the same option replaces
        // the first.
        return (GlideRequestOptions) super.set(option, value);
    }

    @NonNull
    @Override
    @CheckResult
    public final GlideRequestOptions useAnimationPool(boolean isCacheable) {
        return (GlideRequestOptions) super.useAnimationPool(isCacheable);
    }

    @NonNull
    @Override
    @CheckResult
    public final GlideRequestOptions placeholder(int timeout) {
        return (GlideRequestOptions) super.placeholder(timeout);
    }

    @NonNull
    @Override
    @CheckResult
    public final GlideRequestOptions downsample(@NonNull DownsampleStrategy downsampleStrategy) {
        return (GlideRequestOptions) super.downsample(downsampleStrategy);
    }

    @NonNull
    @Override
    @CheckResult
    public final GlideRequestOptions decode(@NonNull Class<?> resourceClass) {
        // Sets the class the decoder has to produce under these options.
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    @NonNull
    @Override
    @CheckResult
    public final GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    @NonNull
    @Override
    @CheckResult
    public final GlideRequestOptions clone() {
        // The copy starts unlocked, so it can be changed even when this instance was locked.
        return (GlideRequestOptions) super.clone();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions apply(
            @NonNull com.bumptech.glide.request.BaseRequestOptions<?> transitionFactory) {
        // Options set on the argument win, and options it leaves unset keep this instance's
        // values.
        return (GlideRequestOptions) super.apply(transitionFactory);
    }

    @NonNull
    @Override
    @CheckResult
    public final GlideRequestOptions lock() {
        // After lock, any change to this instance throws IllegalStateException, so clone it first
        // to derive variants.
        return (GlideRequestOptions) super.lock();
    }

    @NonNull
    @Override
    @CheckResult
    public final GlideRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy format) {
        // Chooses what the disk cache keeps for each load: the source data, the decoded resource,
        // both, or nothing.
        return (GlideRequestOptions) super.diskCacheStrategy(format);
    }
}
