package com.ixlania.chat.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saving, shrinking and decoding images for sharing and uploads.
 */
public class BitmapUtils {

    /**
     * Longest side of a share thumbnail; WeChat refuses thumbnails over 32 KB.
     */
    private static final int THUMB_SIZE = 150;
    /**
     * Longest side of a compressed share image.
     */
    private static final int COMPRESS_SIZE = 1080;

    public static File saveAsPng(Bitmap bitmap, String path) {
        return save(bitmap, path, Bitmap.CompressFormat.PNG, 100);
    }

    public static File saveAsJpeg(Bitmap bitmap, String path) {
        return save(bitmap, path, Bitmap.CompressFormat.JPEG, 90);
    }

    /**
     * A small JPEG of the bitmap in the share folder, for a picture-text share.
     */
    public static File saveThumbnail(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap thumb = scaleDown(whiteBackground(bitmap), THUMB_SIZE);
        return save(thumb, FileUtils2.APP_PATH + "share/thumb.jpg", Bitmap.CompressFormat.JPEG, 80);
    }

    /**
     * A scaled-down JPEG copy next to the image file; null when the file cannot be decoded.
     */
    public static File compressFile(File file) {
        Bitmap bitmap = decodeFile(file);
        if (bitmap == null) {
            return null;
        }
        Bitmap scaled = scaleDown(whiteBackground(bitmap), COMPRESS_SIZE);
        File target = new File(file.getParentFile(), "compress_" + file.getName() + ".jpg");
        return save(scaled, target.getPath(), Bitmap.CompressFormat.JPEG, 80);
    }

    public static Bitmap decodeFile(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getPath());
    }

    /**
     * Paints the bitmap over opaque white at the same size, so transparent pixels come out white;
     * the input bitmap is left as is.
     */
    public static Bitmap whiteBackground(Bitmap bitmap) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, new Paint());
        return result;
    }

    private static Bitmap scaleDown(Bitmap bitmap, int maxSide) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longest = Math.max(width, height);
        if (longest <= maxSide) {
            return bitmap;
        }
        float scale = (float) maxSide / longest;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
    }

    private static File save(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            FileUtils2.createDirs(file.getParent());
        }
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(format, quality, out)) {
                return null;
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
