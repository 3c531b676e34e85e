/*
 * Wraps an asset image in a drawable bound to the context's resources. It returns null when the
 * asset cannot be loaded or decoded.
 */
package app.archive.unzip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

/**
 * Drawables from asset images; a bitmap with a nine-patch chunk becomes a NinePatchDrawable.
 */
public final class AssetUtil {
    private AssetUtil() {
    }

    public static Drawable decodeDrawableFromAsset(Context context, String name) {
        Bitmap bitmap = AppUtils.loadAssetBitmap(context, name);
        if (bitmap == null) {
            return null;
        }
        byte[] chunk = bitmap.getNinePatchChunk();
        // The chunk is validated before NinePatchDrawable parses it. The empty Rect passed as
        // padding gives zero padding.
        if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
            return new NinePatchDrawable(context.getResources(), bitmap, chunk, new android.graphics.Rect(), null);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
