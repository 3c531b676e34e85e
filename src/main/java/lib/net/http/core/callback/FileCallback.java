/*
 * Streams a reply body into a file in 2 KB chunks on the network thread. After each chunk it posts
 * a progress report through `HttpClient`'s executor. A missing directory is created, and if that
 * fails it throws before any file is opened. When the body length is not positive, each chunk
 * reports progress 0, and one final report with progress 1 and the byte count follows the loop.
 */
package lib.net.http.core.callback;

import http.HttpClient;
import http.callback.ResponseCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

/**
 * Saves the reply body to destFileDir/destFileName (made if missing) and delivers the file;
 * inProgress reports the share written so far on the main thread.
 */
public abstract class FileCallback extends ResponseCallback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, final int id) throws Exception {
        File dir = new File(destFileDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("can not create " + destFileDir);
        }
        File file = new File(dir, destFileName);
        byte[] buf = new byte[2048];
        final long total = response.body().contentLength();
        long sum = 0;
        try (InputStream is = response.body().byteStream();
             FileOutputStream fos = new FileOutputStream(file)) {
            int len;
            while ((len = is.read(buf)) != -1) {
                sum += len;
                fos.write(buf, 0, len);
                // Each posted runnable needs its own copy of the running sum, because `sum` keeps
                // growing before the posted work runs.
                final long finalSum = sum;
                HttpClient.getInstance().getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        // For example, 1,024 of 4,096 bytes reports 0.25.
                        inProgress(total > 0 ? finalSum * 1.0f / total : 0f, total, id);
                    }
                });
            }
            fos.flush();
            if (total <= 0) {
                final long size = sum;
                HttpClient.getInstance().getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        inProgress(1f, size, id);
                    }
                });
            }
        }
        return file;
    }
}
