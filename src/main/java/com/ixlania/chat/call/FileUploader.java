package com.ixlania.chat.call;

import com.ixlania.chat.callback.ValueCallback;
import com.ixlania.chat.upload.ImageUploader;
import com.ixlania.chat.upload.UploadTask;

/**
 * Uploads one local picture to the cloud store and hands back its address, or null when the upload
 * failed.
 */
public final class FileUploader {

    private FileUploader() {
    }

    public static void upload(String localPath, final ValueCallback<String> callback) {
        UploadTask task = new UploadTask(false);
        task.localPath = localPath;
        new ImageUploader().upload(task, new ValueCallback<UploadTask>() {
            @Override
            public void execute(UploadTask done) {
                callback.execute(done.getFinished() ? done.url : null);
            }
        });
    }
}
