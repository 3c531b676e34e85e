/*
 * Adapts Glide as the image loader for the Matisse media picker. Thumbnails, GIF ones included,
 * are decoded as still bitmaps and centre-cropped into a square of the requested size with the
 * picker's placeholder. Full images are fitted into the requested bounds at high priority, while
 * GIFs are loaded as animations.
 */
package com.ixlania.chat.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.zhihu.matisse.engine.ImageEngine;

public class GlideImageEngine implements ImageEngine {

    @Override
    public void loadThumbnail(@NonNull Context context, int resize, @NonNull Drawable placeholder, @NonNull ImageView imageView, @NonNull Uri uri) {
        // resize is used for both width and height, giving a square thumbnail. The placeholder drawable
        // is passed into the chain.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .placeholder(placeholder)
                .override(resize, resize)
                .centerCrop()
                .into(imageView);

    }

    @Override
    public void loadGifThumbnail(@NonNull Context context, int resize, @NonNull Drawable placeholder, @NonNull ImageView imageView, @NonNull Uri uri) {
        // asBitmap means a GIF thumbnail shows a single still frame; the rest of the chain matches
        // loadThumbnail.
        Glide.with(context).asBitmap()
                .load(uri)
                .placeholder(placeholder)
                .override(resize, resize)
                .centerCrop().into(imageView);
    }

    @Override
    public void loadImage(@NonNull Context context, int resizeX, int resizeY, @NonNull ImageView imageView, @NonNull Uri uri) {
        // Full images use resizeX by resizeY with HIGH priority and no placeholder.
        Glide.with(context)
                .load(uri)
                .override(resizeX, resizeY)
                .priority(Priority.HIGH)
                .fitCenter()
                .into(imageView);
    }

    @Override
    public void loadGifImage(@NonNull Context context, int resizeX, int resizeY, @NonNull ImageView imageView, @NonNull Uri uri) {
        // asGif keeps the animation; no fitCenter is set here, so the ImageView's scale type
        // decides how the frame fits.
        Glide.with(context)
                .asGif()
                .load(uri)
                .override(resizeX, resizeY)
                .priority(Priority.HIGH)
                .into(imageView);
    }

    @Override
    public boolean supportAnimatedGif() {
        // True lets the picker show GIFs animated through loadGifImage.
        return true;
    }
}
