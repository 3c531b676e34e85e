/*
 * Wraps Glide image loads into an ImageView behind one shared guard: every public method first
 * asks canLoadImage and returns silently when it refuses, then builds a Glide request. The
 * requests differ only in size override, crossfade and transformation chain. Glide runs the listed
 * transformations in order, so CenterCrop always fills the target before any blur or corner
 * rounding is applied. No state is kept between calls, so the methods are independent and can be
 * called in any order.
 */
package com.ixlania.chat.helper;

import jp.wasabeef.glide.transformations.BlurTransformation;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixlania.chat.glide.GlideContextBase;
import com.ixlania.chat.glide.GlideRoundTransform;

/**
 * 图片加载工具。
 *
 * 所有方法都做了 Activity 销毁检查，避免在已销毁的 Activity 上加载图片。
 */
public class ImageLoader {

    // ========== 加载 ==========

    /** 指定宽高加载，带淡入动画和模糊变换。 */
    public static void loadUrlCachedSized(Context context, String url, ImageView into, int w, int h) {
        if (!canLoadImage(context)) return;
        // override(w, h) asks for a decode at w by h pixels, and the crossfade lasts 1000 ms.
        // BlurTransformation(100, 2) blurs the cropped bitmap with radius 100 after downscaling it
        // by a sampling factor of 2.
        Glide.with(context)
                .load(url)
                .override(w, h)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(1000))
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new BlurTransformation(100, 2))
                .into(into);
    }

    /** 加载成圆角（5）图片。 */
    public static void loadUrlRounded(Context context, String url, ImageView into) {
        if (!canLoadImage(context)) return;
        // GlideRoundTransform gets a fixed 5. CenterCrop runs first, so the corners are rounded on
        // the cropped bitmap.
        Glide.with(context)
                .load(url)
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new GlideRoundTransform(5))
                .into(into);
    }

    /** 加载图片（带 GlideContextBase 变换）。 */
    public static void loadUrl(Context context, String url, ImageView into) {
        if (!canLoadImage(context)) return;
        // A new GlideContextBase is built from the same context for every request. Because a
        // transformation is set, Glide does not add its own scale-type scaling.
        Glide.with(context)
                .load(url)
                .transform(new GlideContextBase(context))
                .into(into);
    }

    /** 普通加载。 */
    public static void loadUrlPlain(Context context, String url, ImageView into) {
        if (!canLoadImage(context)) return;
        // No transformation is set, so Glide chooses its default scaling from the ImageView's
        // scale type.
        Glide.with(context)
                .load(url)
                .into(into);
    }

    /** 指定宽高加载（带 GlideContextBase 变换）。 */
    public static void loadUrlSized(Context context, String url, ImageView into, int w, int h) {
        if (!canLoadImage(context)) return;
        // Same as loadUrl, but the image is decoded at w by h pixels before GlideContextBase runs.
        Glide.with(context)
                .load(url)
                .override(w, h)
                .transform(new GlideContextBase(context))
                .into(into);
    }

    /** 加载 Uri，指定宽高（带 GlideContextBase 变换）。 */
    public static void loadUriRounded(Context context, android.net.Uri uri, ImageView into, int w, int h) {
        if (!canLoadImage(context)) return;
        // Same as loadUrlSized apart from the source, which is a Uri instead of a String.
        Glide.with(context)
                .load(uri)
                .override(w, h)
                .transform(new GlideContextBase(context))
                .into(into);
    }

    /** 加载 Uri，指定宽高。 */
    public static void loadUriCropped(Context context, android.net.Uri uri, ImageView into, int w, int h) {
        if (!canLoadImage(context)) return;
        // centerCrop() scales the image to fill w by h and trims the overflow, with no further
        // transformation.
        Glide.with(context)
                .load(uri)
                .override(w, h)
                .centerCrop()
                .into(into);
    }

    /** 指定宽高加载。 */
    public static void loadUrlSizedCropped(Context context, String url, ImageView into, int w, int h) {
        if (!canLoadImage(context)) return;
        // String counterpart of loadUriCropped.
        Glide.with(context)
                .load(url)
                .override(w, h)
                .centerCrop()
                .into(into);
    }

    /** 指定宽高加载圆角图片。 */
    public static void loadUrlWithRadius(Context context, String url, ImageView into,
                                         int radius, int w, int h) {
        if (!canLoadImage(context)) return;
        // radius goes straight to GlideRoundTransform, so its unit is whatever that class uses.
        // The rounding is applied after CenterCrop at the w by h override.
        Glide.with(context)
                .load(url)
                .override(w, h)
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new GlideRoundTransform(radius))
                .into(into);
    }

    /** 带淡入动画加载，叠加模糊与圆角变换。 */
    public static void loadUrlTransformed(Context context, String url, ImageView into) {
        if (!canLoadImage(context)) return;
        // Three steps: crop, blur at radius 100 with sampling 2, then round the corners with 2, so
        // the rounding is applied to the already blurred bitmap.
        Glide.with(context)
                .load(url)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(1000))
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new BlurTransformation(100, 2), new GlideRoundTransform(2))
                .into(into);
    }

    /** 带淡入动画加载模糊图片。 */
    public static void loadUrlBlurred(Context context, String url, ImageView into) {
        if (!canLoadImage(context)) return;
        // Same as loadUrlTransformed but without rounding, and with sampling 5 instead of 2. The
        // blur therefore runs on a bitmap downscaled five times rather than twice.
        Glide.with(context)
                .load(url)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(1000))
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new BlurTransformation(100, 5))
                .into(into);
    }

    // ========== 私有工具 ==========

    /** 在主线程上且 Activity 已销毁时不加载。 */
    private static boolean canLoadImage(Context context) {
        // Non-Activity contexts, such as the application context, always pass.
        if (context instanceof Activity) {
            Activity act = (Activity) context;
            // Refuses only when the Activity is destroyed and the caller is on the main thread.
            // For example, destroyed on the main thread gives false, destroyed on a worker thread
            // gives true, and alive gives true. Glide rejects loads for a destroyed Activity.
            return !act.isDestroyed() || Looper.myLooper() != Looper.getMainLooper();
        }
        return true;
    }
}
