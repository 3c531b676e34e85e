// Stand-in for Tencent COS (com.qcloud.cos:cos-android, not served): a bucket store in a folder of this machine.
package com.tencent.cos.xml;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Objects go to {@code root/<bucket>/<key>}; the answer's accessUrl is that file's file:// URL. As
 * with the real service, the listener is called on the upload thread.
 */
public class CosXmlService {
    public static final int CLIENT_IO_ERROR = 10001;

    private static final ExecutorService UPLOADS = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "cos-upload");
        thread.setDaemon(true);
        return thread;
    });

    private final File root;
    private final CosXmlServiceConfig config;

    public CosXmlService(File root, CosXmlServiceConfig config) {
        this.root = root;
        this.config = config;
    }

    public CosXmlServiceConfig getConfig() {
        return config;
    }

    public void putObjectAsync(PutObjectRequest request, CosXmlResultListener listener) {
        UPLOADS.execute(() -> {
            // The bucket name is used as a folder name as it stands, and the config's region plays
            // no part, whereas the real service uses the region to choose the endpoint it uploads
            // to.
            File target = new File(new File(root, request.getBucket()), request.getCosPath());
            try {
                long size = copy(new File(request.getSrcPath()), target, request.getProgressListener());
                CosXmlResult result = new CosXmlResult();
                result.httpCode = 200;
                // The message adds the copied byte count, so it is not only the HTTP reason phrase
                // that the real service returns.
                result.httpMessage = "OK (" + size + " bytes)";
                result.accessUrl = target.toURI().toString().replaceFirst("^file:/+", "file:///");
                listener.onSuccess(request, result);
            } catch (IOException e) {
                // Only local I/O failures are reported, always as a client exception with a null
                // service exception; the real service also reports server-side errors through the
                // third argument.
                listener.onFail(request, new CosXmlClientException(CLIENT_IO_ERROR, e.toString(), e), null);
            }
        });
    }

    private static long copy(File source, File target, CosXmlProgressListener progress) throws IOException {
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
                if (progress != null) {
                    progress.onProgress(done, total);
                }
            }
        }
        return done;
    }
}
