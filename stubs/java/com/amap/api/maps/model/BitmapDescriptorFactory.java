// Stand-in for com.amap.api.maps.model.BitmapDescriptorFactory (com.amap.api:3dmap; 8.0.0 lacks the members/types this code calls): plain value/state holder, no rendering.
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/** Descriptors from bitmaps or from assets of the context set with {@link #setContext}. */
public final class BitmapDescriptorFactory {
    private static Context context;

    private BitmapDescriptorFactory() {
    }

    public static void setContext(Context value) {
        context = value == null ? null : value.getApplicationContext();
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDescriptor(bitmap);
    }

    public static BitmapDescriptor fromAsset(String name) {
        if (context == null) {
            return null;
        }
        try {
            InputStream in = context.getAssets().open(name);
            try {
                return fromBitmap(BitmapFactory.decodeStream(in));
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
