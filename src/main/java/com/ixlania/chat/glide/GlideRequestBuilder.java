/*
 * A RequestBuilder subclass that re-declares the chainable option and load methods so that they
 * return GlideRequestBuilder. A chain such as load(...).circleCrop().placeholder(...) therefore
 * keeps this type. Each override calls the parent and casts the result. The cast holds because the
 * parent returns this builder or a clone of it, and a clone keeps the runtime class. Instances
 * come from GlideRequestManager.as, which the manager's asBitmap, asDrawable and similar methods
 * go through.
 */
package com.ixlania.chat.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import java.io.File;

@SuppressWarnings("unused")
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable  {
    /**
     * Package-private, so builders are only created from this package, as
     * GlideRequestManager.as does with itself as requestManager.
     */
    GlideRequestBuilder(@NonNull com.bumptech.glide.Glide glide, @NonNull RequestManager requestManager,
                               @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        // Passes the Glide instance, the owning manager, the result class and the context through
        // unchanged; the manager ties the request to its lifecycle.
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> placeholder(@Nullable Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.placeholder(drawable);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> dontAnimate() {
        return (GlideRequestBuilder<TranscodeType>) super.dontAnimate();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> clone() {
        // Returns an independent copy, so options added to the copy later leave this builder
        // untouched, which lets one configured builder serve several loads.
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    /**
     * This method and listener take request listeners typed exactly to TranscodeType, unlike
     * transition, which accepts a supertype bound.
     */
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> addListener(
            @NonNull RequestListener<TranscodeType> transitionOptions) {
        // Appends to the listeners already set, whereas listener replaces all of them with the
        // given one.
        return (GlideRequestBuilder<TranscodeType>) super.addListener(transitionOptions);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> decode(@NonNull Class<?> resourceClass) {
        // Sets the resource class the decoder must produce, which is separate from TranscodeType,
        // the type that into() finally receives.
        return (GlideRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> placeholder(int timeout) {
        // The int goes to the parent's placeholder(int), which treats it as a drawable resource id
        // shown while the image loads.
        return (GlideRequestBuilder<TranscodeType>) super.placeholder(timeout);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy downsampleStrategy) {
        // Chooses how the source is scaled down to the target size during decoding, before any
        // transformation runs.
        return (GlideRequestBuilder<TranscodeType>) super.downsample(downsampleStrategy);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> fitCenter() {
        // Like centerCrop and circleCrop, this replaces a bitmap transformation set earlier
        // instead of stacking with it.
        return (GlideRequestBuilder<TranscodeType>) super.fitCenter();
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> listener(@NonNull RequestListener<TranscodeType> transitionOptions) {
        // Drops the listeners added earlier and keeps only this one.
        return (GlideRequestBuilder<TranscodeType>) super.listener(transitionOptions);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> load(
            @Nullable File model) {
        // Each load overload replaces the previous model, and the File, Uri, String or Object
        // given is what Glide fetches.
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable Uri uri) {
        return (GlideRequestBuilder<TranscodeType>) super.load(uri);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable Object model) {
        // An Object model covers types without their own overload, such as a custom model with a
        // registered ModelLoader.
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    @NonNull
    @Override
    public  GlideRequestBuilder<TranscodeType> circleCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.circleCrop();
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable String string) {
        return (GlideRequestBuilder<TranscodeType>) super.load(string);
    }

    @Override
    public  GlideRequestBuilder<TranscodeType> load(@Nullable byte[] model) {
        // For byte arrays the parent also turns off disk and memory caching, unless those settings
        // were made earlier in this chain.
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> centerInside() {
        // Scales the image down only when it is larger than the target, keeping its aspect ratio;
        // smaller images keep their size.
        return (GlideRequestBuilder<TranscodeType>) super.centerInside();
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> centerCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.centerCrop();
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
        // This optional variant applies only where a bitmap transform exists for the resource type
        // and is skipped otherwise instead of failing.
        return (GlideRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> dontTransform() {
        // Removes every transformation set earlier in this chain, including crops.
        return (GlideRequestBuilder<TranscodeType>) super.dontTransform();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> override(@DrawableRes int resourceId) {
        // The single int is used as both width and height; for example, 120 requests a 120 by 120
        // target.
        return (GlideRequestBuilder<TranscodeType>) super.override(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> apply(
            @NonNull com.bumptech.glide.request.BaseRequestOptions<?> transitionFactory) {
        // Copies each option that is set on the argument over this builder's value; options the
        // argument leaves unset keep their current values.
        return (GlideRequestBuilder<TranscodeType>) super.apply(transitionFactory);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> override(
            int width,
            int height) {
        // Fixes the decode size instead of waiting for the target view's measured size.
        return (GlideRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> error(@DrawableRes int resourceId) {
        // The int is a drawable resource shown when the load fails.
        return (GlideRequestBuilder<TranscodeType>) super.error(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> useAnimationPool(boolean isCacheable) {
        return (GlideRequestBuilder<TranscodeType>) super.useAnimationPool(isCacheable);
    }

    @NonNull
    @Override
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap>... transformations) {
        // Several transformations are combined and applied in the order given, for example a crop
        // followed by rounding.
        return (GlideRequestBuilder<TranscodeType>) super.transform(transformations);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
        return (GlideRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> transition(
            @NonNull com.bumptech.glide.TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        // Accepts options for any supertype of TranscodeType, such as Drawable transitions on a
        // Drawable builder.
        return (GlideRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean allowHardware) {
        // Passing true bypasses the memory cache for this load; the disk cache is governed
        // separately by diskCacheStrategy.
        return (GlideRequestBuilder<TranscodeType>) super.skipMemoryCache(allowHardware);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> signature(@NonNull com.bumptech.glide.load.Key diskCacheStrategy) {
        // The key is mixed into the cache key, so changing it forces a fresh load of the same
        // model.
        return (GlideRequestBuilder<TranscodeType>) super.signature(diskCacheStrategy);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy format) {
        return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(format);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    @NonNull
    @Override
    @CheckResult
    public <Y> GlideRequestBuilder<TranscodeType> set(
            @NonNull Option<Y> option, @NonNull Y value) {
        // Stores a typed decoder option, replacing any value already set for the same option.
        return (GlideRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        // Scales the target size by a factor from 0 to 1, and values outside that range are
        // rejected. For example, 0.5 on a 200 by 100 target decodes at 100 by 50.
        return (GlideRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

}
