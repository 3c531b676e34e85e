// Stand-in for the cloud VOD upload client (Tencent UGC publish, not served): stores videos in a folder of this machine.
package com.ixlania.chat.videoupload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A video goes to {@code filesDir/vod/<customKey>/<signature's hash>_<file name>}; the result's url is
 * that file's file:// URL. Progress and the result arrive on the main thread, as with the real client.
 */
public class CloudUploader {
    public static final int ERR_NO_SIGNATURE = 1013;
    public static final int ERR_FILE = 1001;

    private static final ExecutorService UPLOADS = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "vod-upload");
        thread.setDaemon(true);
        return thread;
    });

    private final Handler main = new Handler(Looper.getMainLooper());
    private final File root;
    private UploadListener listener;

    public CloudUploader(Context context, String customKey) {
        this.root = new File(new File(context.getFilesDir(), "vod"), customKey);
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    public int startUpload(UploadRequest request) {
        UPLOADS.execute(() -> {
            UploadResult result = new UploadResult();
            // Only an empty signature is refused here; the real service also checks that the
            // signature is valid.
            if (TextUtils.isEmpty(request.signature)) {
                result.retCode = ERR_NO_SIGNATURE;
                result.descMsg = "no signature";
                deliver(result);
                return;
            }
            File source = new File(request.videoPath);
            String key = Integer.toHexString(request.signature.hashCode()) + "_" + source.getName();
            File target = new File(root, key);
            try {
                copy(source, target);
                result.remoteKey = key;
                result.url = target.toURI().toString().replaceFirst("^file:/+", "file:///");
            } catch (IOException e) {
                result.retCode = ERR_FILE;
                result.descMsg = e.toString();
            }
            deliver(result);
        });
        return 0;
    }

    private void deliver(UploadResult result) {
        main.post(() -> {
            if (listener != null) {
                listener.onComplete(result);
            }
        });
    }

    private void copy(File source, File target) throws IOException {
        File dir = target.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        long total = source.length();
        long done = 0;
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                done += n;
                long current = done;
                main.post(() -> {
                    if (listener != null) {
                        listener.onProgress(current, total);
                    }
                });
            }
        }
    }
}
