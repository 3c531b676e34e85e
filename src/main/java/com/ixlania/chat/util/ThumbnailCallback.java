/*
 * Makes a thumbnail from a video and compresses it, serving as its own compression listener.
 * startCompress grabs a frame from sourcePath and saves it under the compress directory with a
 * timestamped name. It then hands that file to Compressor. onSuccess and onError record in hasFile
 * whether a result file exists.
 */
package com.ixlania.chat.util;

import android.graphics.Bitmap;

import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.config.AppConfig;

import java.io.File;

import image.compress.core.Compressor;
import image.compress.core.FileCallback;

public class ThumbnailCallback implements FileCallback {

    private String sourcePath;
    protected boolean hasFile;

    public ThumbnailCallback(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    private void handleFile(File file) {
        setHasFile(file);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(File file) {
        handleFile(file);

    }

    @Override
    public void onError(Throwable error) {
        handleFile(null);
    }

    public void setHasFile(File file) {
        // A null file, as passed from onError, or a file that no longer exists leaves hasFile
        // false.
        this.hasFile = file != null && file.exists();
    }

    public final void startCompress() {
        compressThumbnail(this);
    }

    private void compressThumbnail(FileCallback callback) {
        String targetDir = AppConfig.COMPRESS_PATH;
        String targetFile = targetDir + "thumb_" + System.currentTimeMillis() + ".png";
        FileUtils2.createDirs(targetDir);

        // Frame extraction and saving run synchronously on the calling thread before compression
        // is launched.
        Bitmap thumbnail = VideoThumbnails.extractFrame(sourcePath);
        BitmapUtils.saveAsJpeg(thumbnail, targetFile);

        Compressor.with(AppManager.getInstance())
                .load(targetFile)
                .setTargetDir(targetDir)
                .setCompressListener(callback)
                .launch();
    }
}
