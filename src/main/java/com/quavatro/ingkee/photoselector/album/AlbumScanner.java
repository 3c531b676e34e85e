package com.quavatro.ingkee.photoselector.album;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's images from MediaStore on a worker thread, newest first, and groups them by
 * bucket. The first album holds every image; the rest follow in the order their newest image
 * appears. Results are delivered on the main thread.
 */
public class AlbumScanner {
    public static final String ALL_PHOTOS = "所有图片";

    public interface ScanListener {
        void onScanStart();

        void onScanComplete(List<AlbumData> albums);
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean released;

    public AlbumScanner(Context context) {
        this.context = context.getApplicationContext();
    }

    public void startScan(final ScanListener listener) {
        released = false;
        listener.onScanStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<AlbumData> albums = scan();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!released) {
                            listener.onScanComplete(albums);
                        }
                    }
                });
            }
        }, "AlbumScanner").start();
    }

    /** Drops a scan still running: its result is not delivered. */
    public void release() {
        released = true;
        mainHandler.removeCallbacksAndMessages(null);
    }

    private List<AlbumData> scan() {
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        List<AlbumData> albums = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            if (cursor == null) {
                return albums;
            }
            AlbumData all = new AlbumData(ALL_PHOTOS);
            Map<String, AlbumData> buckets = new LinkedHashMap<>();
            int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int bucketIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataIndex);
                if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                    continue;
                }
                String bucket = bucketIndex < 0 ? null : cursor.getString(bucketIndex);
                if (TextUtils.isEmpty(bucket)) {
                    bucket = new File(path).getParentFile().getName();
                }
                AlbumImage image = new AlbumImage();
                image.path = path;
                all.images.add(image);
                AlbumData album = buckets.get(bucket);
                if (album == null) {
                    album = new AlbumData(bucket);
                    buckets.put(bucket, album);
                }
                album.images.add(image);
            }
            if (!all.images.isEmpty()) {
                albums.add(all);
                albums.addAll(buckets.values());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return albums;
    }
}
