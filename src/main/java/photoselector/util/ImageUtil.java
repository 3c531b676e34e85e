/*
 * Wraps Fresco's image pipeline for the photo selector. Some methods bind a URL to a
 * SimpleDraweeView through a controller built from an ImageRequest, while loadBitmap and
 * prefetchImage fetch decoded images and deliver them to a callback or subscriber. Each request is
 * built from a parsed Uri plus cache, resize and rotation options before it reaches the pipeline.
 * Helpers also map a file or content Uri to a filesystem path, check whether a file exists, read
 * the screen size and test whether a bitmap is usable; loadBitmap relies on that bitmap check
 * before copying. The only state kept is the URL tag that setImageUriIfChanged stores on each
 * view.
 */
package photoselector.util;


import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSources;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import app.log2.Logger;

import java.io.File;

public class ImageUtil {
    /**
     * Receives the id passed to loadBitmap so the caller can tell concurrent loads apart; the
     * bitmap is null when the load fails or its result can't be copied.
     */
    public interface ResultCallback {
        void onResult(int loaderId, @Nullable Bitmap bitmap);
    }

    /**
     * Does nothing for a null view. Otherwise the view's current controller is handed to the
     * builder so Fresco can reuse it, and the new request replaces whatever the view showed.
     */
    public static void displayImage(SimpleDraweeView view, String url, ImageRequest.CacheChoice cacheChoice) {
        if (view == null) {
            return;
        }

        Uri uri = Uri.parse(url);
        ImageRequest config = ImageRequestBuilder.newBuilderWithSource(uri)
                .setCacheChoice(cacheChoice)
                .build();

        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                .setImageRequest(config)
                .setOldController(view.getController());
        view.setController(controllerBuilder.build());
    }

    /**
     * Any exception from building or checking the File, such as the NullPointerException from a
     * null path, is printed and reported as false, so callers can pass an unresolved path straight
     * in.
     */
    public static boolean fileExists(String path) {
        try {
            File file = new File(path);
            return file.exists();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static void loadBitmap(final int id, @NonNull String uri, int width, int height, final ResultCallback callback) {
        Uri target = Uri.parse(uri);
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(target);
        // Resizing applies only when both dimensions are positive; for example, width 200 with
        // height 0 decodes at full size.
        if (width > 0 && height > 0) {
            builder.setResizeOptions(new ResizeOptions(width, height));
        }

        // Auto-rotation follows the image's orientation metadata. FULL_FETCH as the lowest
        // permitted level lets the pipeline go all the way to a full fetch rather than answer from
        // cache only. With progressive rendering off, a single final bitmap arrives.
        ImageRequest config = builder.setAutoRotateEnabled(true)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setProgressiveRenderingEnabled(false)
                .build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(config, "ImageUtil");
        BaseBitmapDataSubscriber imageLoadCallback = new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                // Hand out a copy so the caller does not depend on the pipeline's bitmap
                Bitmap thumb = null;
                // A null or recycled bitmap skips the copy and is reported as null; a copy that
                // throws an exception is logged and is also reported as null.
                if (isBitmapValid(bitmap)) {
                    try {
                        thumb = bitmap.copy(bitmap.getConfig(), bitmap.isMutable());
                    } catch (Exception e) {
                        Logger.debug(e.getMessage());
                    }
                }
                // The fetch and copy still happen with a null callback; the result is simply
                // dropped.
                if (callback == null) {
                    return;
                }
                callback.onResult(id, thumb);
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> source) {
                if (callback == null) {
                    return;
                }
                callback.onResult(id, null);
            }
        };

        // Results are delivered on the UI thread, so ResultCallback runs there and may touch views
        // directly.
        dataSource.subscribe(imageLoadCallback, UiThreadImmediateExecutorService.getInstance());
    }

    public static void prefetchImage(String url, int width, int height,
                                     ImageRequest.CacheChoice cacheChoice, final BaseBitmapDataSubscriber callback) {
        // An empty or null URL completes at once with a null result, so the subscriber still hears
        // back on the calling thread without any pipeline request.
        if (TextUtils.isEmpty(url)) {
            DataSources.<CloseableReference<CloseableImage>>immediateDataSource(null)
                    .subscribe(callback, CallerThreadExecutor.getInstance());
            return;
        }
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setCacheChoice(cacheChoice)
                .setResizeOptions(new ResizeOptions(width, height, 10240.0F));
        ImageRequest config = builder.build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(config, "ImageUtil");
        // CallerThreadExecutor runs the subscriber on whichever thread the pipeline finishes on,
        // which need not be the UI thread.
        dataSource.subscribe(callback, CallerThreadExecutor.getInstance());
    }

    @Nullable
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        String result = null;
        if (contentUri == null) {
            return result;
        }

        String scheme = contentUri.getScheme();
        if (scheme == null) {
            result = contentUri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            result = contentUri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // For content Uris the provider is asked for its DATA column. The path comes from the
            // first row, and an empty cursor or a missing column leaves the result null.
            Cursor cursor = context.getContentResolver().query(contentUri,
                    new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (columnIndex > -1) {
                        result = cursor.getString(columnIndex);
                    }
                }
                // The cursor is closed whether or not a row was read.
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Pixel sizes come from the current display metrics, so width and height swap when the
     * orientation changes.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isBitmapValid(Bitmap bitmap) {
        return bitmap != null && !"".equals(bitmap) && !bitmap.isRecycled();
    }

    /**
     * The view's tag holds the last URL set here, so it must be null or a String. An unchanged URL
     * returns without touching the controller, which avoids restarting a load when a view is
     * rebound to the same image.
     */
    public static void setImageUriIfChanged(SimpleDraweeView imageView, String url, int width, int height,
                                            ImageRequest.CacheChoice cacheChoice) {
        Object tag = imageView.getTag();
        String lastUri = tag == null ? "" : (String) tag;
        if (url.compareTo(lastUri) != 0) {
            imageView.setTag(url);

            Uri uri = Uri.parse(url);
            // Local thumbnail previews let a local image show its stored thumbnail first, and HIGH
            // priority puts this request ahead of normal-priority fetches.
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri).setLocalThumbnailPreviewsEnabled(true)
                    .setCacheChoice(cacheChoice)
                    .setResizeOptions(new ResizeOptions(width, height))
                    .setRequestPriority(Priority.HIGH);
            ImageRequest config = builder.build();

            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                    .setOldController(imageView.getController());
            controllerBuilder.setImageRequest(config);
            DraweeController controller = controllerBuilder.build();
            imageView.setController(controller);
        }
    }
}
