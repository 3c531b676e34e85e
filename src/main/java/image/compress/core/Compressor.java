/*
 * Shrinks an image file on a background thread and reports on the main thread. `launch` posts
 * `onStart`; then the shared worker runs `compress` and posts either `onSuccess` with the result
 * file or `onError` with the failure. `compress` hands back the source file when the filter
 * refuses it or it is no larger than the ignore size. Otherwise it decodes the image at a
 * power-of-two sample size and writes a JPEG at quality 60 into the target directory. The setters
 * have to be called before `launch`, because the worker reads the fields when it runs.
 */
package image.compress.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shrinks a picture before upload: an image larger than the ignore size is decoded at a sample
 * size that brings its longer side near 1280 px and written as a JPEG into the target directory;
 * smaller or refused files are handed back as they are. Work runs off the main thread.
 */
public final class Compressor {
    /**
     * One thread serves every `Compressor`, so jobs run one after another in launch order.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private String path;
    private int ignoreKb = 100;
    private String targetDir;
    private CompressFilter filter;
    private FileCallback callback;

    private Compressor() {
    }

    public static Compressor with(Context context) {
        return new Compressor();
    }

    public Compressor load(String path) {
        this.path = path;
        return this;
    }

    public Compressor ignoreBy(int kilobytes) {
        this.ignoreKb = kilobytes;
        return this;
    }

    public Compressor setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public Compressor filter(CompressFilter filter) {
        this.filter = filter;
        return this;
    }

    public Compressor setCompressListener(FileCallback callback) {
        this.callback = callback;
        return this;
    }

    public void launch() {
        MAIN.post(() -> {
            if (callback != null) {
                callback.onStart();
            }
        });
        WORKER.execute(() -> {
            try {
                File result = compress();
                MAIN.post(() -> {
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                });
            } catch (IOException | RuntimeException e) {
                MAIN.post(() -> {
                    if (callback != null) {
                        callback.onError(e);
                    }
                });
            }
        });
    }

    File compress() throws IOException {
        File source = new File(path);
        if (!source.isFile()) {
            throw new IOException("no such file: " + path);
        }
        // The ignore size is in kilobytes: with the default 100, a 102,400-byte file is returned
        // as is and a 102,401-byte file is compressed. The `1024L` keeps the product in long.
        if ((filter != null && !filter.accept(path)) || source.length() <= ignoreKb * 1024L) {
            return source;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size while one more halving still leaves the longer side at least
        // 1280. For a 5000 px side: 5000/2 = 2500 gives 2, then 5000/4 = 1250 stops, so the side
        // decodes to about 2500.
        while (longer / (options.inSampleSize * 2) >= 1280) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("not an image: " + path);
        }
        File dir = new File(targetDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + targetDir);
        }
        File out = new File(dir, System.currentTimeMillis() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
        } finally {
            bitmap.recycle();
        }
        return out;
    }
}
