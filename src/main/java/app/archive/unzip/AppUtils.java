/*
 * Static helpers shared by the map code. Most of them return "", false or null on a missing
 * context or a failed system call instead of throwing. The context comes from
 * ContextHolder.instance, so every helper that needs it returns its default until that holder
 * exists. Bitmaps are loaded from assets, scaled and recycled here, and load failures are logged
 * through logThrowable.
 */
package app.archive.unzip;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.InputStream;

/**
 * Shared helpers of the map pieces: context, key, storage, network state, asset bitmaps and
 * bitmap scaling, distance labels.
 */
public final class AppUtils {
    private static final String TAG = "AppUtils";

    private AppUtils() {
    }

    /**
     * Null until ContextHolder.instance has been set, and callers must handle that.
     */
    public static Context getContext() {
        ContextHolder holder = ContextHolder.instance;
        return holder == null ? null : holder.context;
    }

    public static String getSdkInfo() {
        return SdkConfig.SDK_VERSION;
    }

    public static String getRequestInfo() {
        return SdkConfig.USER_AGENT;
    }

    /**
     * The API key from the manifest meta-data "com.amap.api.v2.apikey".
     */
    public static String getAppKey() {
        Context context = getContext();
        if (context == null) {
            return "";
        }
        try {
            // GET_META_DATA is required, or metaData comes back null. Any failure, including the
            // package not being found, yields "".
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            String key = meta == null ? null : meta.getString("com.amap.api.v2.apikey");
            return key == null ? "" : key;
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Directory of the offline map files, ending with "/"; "" when it cannot be made.
     */
    public static String getStorageDir(Context context) {
        if (context == null) {
            return "";
        }
        // The directory is created under the app's private files directory. Callers must treat ""
        // as "no usable directory".
        File dir = new File(context.getFilesDir(), "amap");
        // The exists check comes first because mkdirs returns false when the directory is already
        // there, which would otherwise look like a failure.
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        return dir.getAbsolutePath() + "/";
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        try {
            // Only the active default network is considered. A missing permission or any other
            // throw reports false.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public static Bitmap loadAssetBitmap(Context context, String name) {
        if (context == null) {
            return null;
        }
        try {
            // The stream is closed in the finally block even when decoding throws. decodeStream
            // returns null for undecodable data, and that null is passed through.
            InputStream in = context.getAssets().open(name);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Throwable e) {
            logThrowable(e);
            return null;
        }
    }

    public static Bitmap loadBitmap(Context context, String name) {
        return loadAssetBitmap(context, name);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        if (bitmap == null) {
            return null;
        }
        // Sizes are truncated, and each is kept at least 1 because createScaledBitmap rejects
        // zero. For example, 3x2 at scale 0.25 gives 0 and 0, which become 1x1, and 100 at 0.333
        // gives 33.
        int width = Math.max(1, (int) (bitmap.getWidth() * scale));
        int height = Math.max(1, (int) (bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap applyThreshold(Bitmap bitmap, float scale) {
        return scaleBitmap(bitmap, scale);
    }

    public static void recycleBitmap(Bitmap bitmap) {
        // The isRecycled check makes repeated calls on the same bitmap harmless.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public static void recycleDrawable(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            recycleBitmap(((BitmapDrawable) drawable).getBitmap());
        }
    }

    /**
     * Paints every RGBA pixel from offset on with the colour's RGB, keeping each pixel's alpha;
     * with noColor the texture is returned unchanged.
     */
    public static byte[] tintTexture(byte[] texture, int offset, int color, boolean noColor) {
        if (texture == null || noColor) {
            return texture;
        }
        // color is read as an ARGB int and its alpha byte is ignored. For example, 0xFF336699
        // gives r=0x33, g=0x66, b=0x99.
        byte r = (byte) ((color >> 16) & 0xff);
        byte g = (byte) ((color >> 8) & 0xff);
        byte b = (byte) (color & 0xff);
        // Stops before a partial trailing pixel. With offset 2 and length 10, only the pixels at 2
        // and 6 are written. The array is changed in place and the same array is returned.
        for (int i = offset; i + 3 < texture.length; i += 4) {
            texture[i] = r;
            texture[i + 1] = g;
            texture[i + 2] = b;
        }
        return texture;
    }

    public static void logThrowable(Throwable t) {
        Log.w(TAG, String.valueOf(t));
    }

    public static void reportError(Throwable t) {
        ErrorLogger.reportError(t, "AppUtils", "reportError");
    }

    /**
     * "500m" below one kilometre, otherwise "2km".
     */
    public static String formatDistance(int meters) {
        if (meters < 1000) {
            return meters + "m";
        }
        // Integer division truncates, so 1999 becomes "1km". Negative values take the metre
        // branch.
        return (meters / 1000) + "km";
    }

    public static boolean isPointInRect(Rect rect, int x, int y) {
        // A null rect gives false. Rect.contains excludes the right and bottom edges.
        return rect != null && rect.contains(x, y);
    }
}
