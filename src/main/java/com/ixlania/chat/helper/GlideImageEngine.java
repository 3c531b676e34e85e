package com.ixlania.chat.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.OooO0OO_2;
import com.bumptech.glide.OooOOO0_2;
import com.zhihu.matisse.engine.ImageEngine;

/**
 * Image engine for the picker, loading every request into the given ImageView.
 */
public class GlideImageEngine implements ImageEngine {

    @Override
    public void loadThumbnail(@NonNull Context context, int i, @NonNull Drawable placeholder, @NonNull ImageView imageView, @NonNull Uri uri) {
        // i is used for both width and height, giving a square thumbnail. The placeholder drawable
        // is passed into the chain.
        OooO0OO_2.OooOo0(context)
                .OooO0o()
                .o00000(uri)
                .Ooooo00(placeholder)
                .OoooOoO(i, i)
                .OooO0Oo()
                .o000000(imageView);

    }

    @Override
    public void loadGifThumbnail(@NonNull Context context, int i, @NonNull Drawable placeholder, @NonNull ImageView imageView, @NonNull Uri uri) {
        // Same chain as loadThumbnail, so GIF thumbnails are sized and placeheld alike.
        OooO0OO_2.OooOo0(context).OooO0o()
                .o00000(uri)
                .Ooooo00(placeholder)
                .OoooOoO(i, i)
                .OooO0Oo().o000000(imageView);
    }

    @Override
    public void loadImage(@NonNull Context context, int i, int i1, @NonNull ImageView imageView, @NonNull Uri uri) {
        // Full images use i by i1 with HIGH priority and no placeholder.
        OooO0OO_2.OooOo0(context)
                .OooOOoo(uri)
                .OoooOoO(i, i1)
                .Ooooo0o(OooOOO0_2.HIGH)
                .OooOOO0()
                .o000000(imageView);
    }

    @Override
    public void loadGifImage(@NonNull Context context, int i, int i1, @NonNull ImageView imageView, @NonNull Uri uri) {
        OooO0OO_2.OooOo0(context)
                .OooOOO0()
                .o00000(uri)
                .OoooOoO(i, i1)
                .Ooooo0o(OooOOO0_2.HIGH)
                .o000000(imageView);
    }

    @Override
    public boolean supportAnimatedGif() {
        return true;
    }
}
