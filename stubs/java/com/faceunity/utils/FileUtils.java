package com.faceunity.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for FaceUnity's asset helper (not served): copies the beauty SDK's asset folders
 * ("live_photo", "template") into the app's files dir when the app ships them; the app ships none.
 */
public final class FileUtils {
    private FileUtils() {
    }

    public static void copyAssetsLivePhoto(Context context) {
        copyAssetDir(context, "live_photo");
    }

    public static void copyAssetsTemplate(Context context) {
        copyAssetDir(context, "template");
    }

    private static void copyAssetDir(Context context, String dir) {
        AssetManager assets = context.getAssets();
        try {
            String[] names = assets.list(dir);
            if (names == null) {
                return;
            }
            File target = new File(context.getFilesDir(), dir);
            target.mkdirs();
            for (String name : names) {
                try (InputStream in = assets.open(dir + "/" + name);
                     OutputStream out = new FileOutputStream(new File(target, name))) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            // nothing to copy
        }
    }
}
