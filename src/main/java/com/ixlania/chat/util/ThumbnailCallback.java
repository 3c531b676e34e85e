package com.ixlania.chat.util;

import android.graphics.Bitmap;

import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.config.AppConfig;

import java.io.File;

import OooOOOo.OooO00o.OooO00o.OooO_2;
import OooOOOo.OooO00o.OooO00o.OooOO0_2;

public class ThumbnailCallback implements OooOO0_2 {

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
    public void OooO00o(Throwable error) {
        handleFile(null);
    }

    public void setHasFile(File file) {
        this.hasFile = file != null && file.exists();
    }

    public final void startCompress() {
        compressThumbnail(this);
    }

    private void compressThumbnail(OooOO0_2 callback) {
        String targetDir = AppConfig.COMPRESS_PATH;
        String targetFile = targetDir + "thumb_" + System.currentTimeMillis() + ".png";
        FileUtils2.createDirs(targetDir);

        Bitmap thumbnail = VideoThumbnails.extractFrame(sourcePath);
        BitmapUtils.saveAsJpeg(thumbnail, targetFile);

        OooO_2.OooOO0(AppManager.getInstance())
                .OooOO0O(targetFile)
                .OooOOO0(targetDir)
                .OooOO0o(callback)
                .OooOO0();
    }
}
