/*
 * Public entry points for taking and cropping photos. takePhoto checks the camera permission and
 * launches the system camera to write into a caller-supplied Uri. On return it either hands the
 * saved file to the listener or passes it on to cropPhoto. cropPhoto checks storage permission,
 * starts the crop screen and reports the path that screen saved. Both launch through
 * AvoidOnResultHelper with a callback and deliver results to OnPhotosSelectedListener as a
 * one-item list.
 */
package photoselector.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.quavatro.ingkee.photoselector.album.AlbumImage;
import com.quavatro.ingkee.photoselector.avoidonresult.AvoidOnResultHelper;
import com.quavatro.ingkee.photoselector.crop.PhotoCropActivity;

import app.log2.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 提供给外部使用的工具类
 */
public class PhotoSelectorUtil {

    /**
     * A null context counts as unresolvable. Otherwise the intent passes only when some installed
     * activity can handle it; starting an unresolvable intent would throw.
     */
    private static boolean isIntentResolvable(Context context, Intent intent) {
        if (context == null) {
            return false;
        }

        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * Checks both the read and write storage permissions and shows a long toast asking for them
     * when either is missing; the caller receives only the boolean.
     */
    public static boolean hasStoragePermission(Context context) {
        boolean hasPermission = hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!hasPermission) {
            new SafeToast().show(context, "需要打开存储权限,才能正常使用");
        }
        return hasPermission;
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        // Before Android M, permissions are granted at install time, so every check passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        // Returns false at the first permission not granted; an empty list returns true.
        for (String permission : permissions) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(context.getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    public static void cropPhoto(Activity activity, String path, float ratioX, OnPhotosSelectedListener listener) {
        if (!hasStoragePermission(activity)) {
            return;
        }

        Intent cropIntent = PhotoCropActivity.createIntent(activity, path, ratioX);
        if (!isIntentResolvable(activity, cropIntent)) {
            Logger.error("PhotoSelectorUtil::showCrop resolve intent failed, " + cropIntent);
            return;
        }
        AvoidOnResultHelper avoidOnResultHelper = new AvoidOnResultHelper(activity);
        avoidOnResultHelper.startForResult(cropIntent, new AvoidOnResultHelper.ResultCallback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                // 12 is the result code the crop screen returns on success
                if (resultCode != 12 || data == null) {
                    return;
                }
                // Without a save_path extra nothing is reported, so the listener is called only
                // with a path the crop screen returned.
                if (data.hasExtra("save_path")) {
                    String path = data.getStringExtra("save_path");

                    ArrayList<AlbumImage> images = new ArrayList<AlbumImage>();
                    AlbumImage image = new AlbumImage();
                    image.path = path;
                    images.add(image);
                    listener.onPhotosSelected(images);
                }
            }
        });
    }

    public static void takePhoto(Activity activity, Uri saveUri, final boolean needCrop, float ratioX,
                                 OnPhotosSelectedListener listener) {
        // Only the camera permission is checked here; storage is checked later if cropping
        // follows.
        if (!hasPermissions(activity, Manifest.permission.CAMERA)) {
            new SafeToast().show(activity, "需要打开相机权限,才能正常使用");
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT asks the camera app to write the full image to saveUri instead of returning
        // it in the result.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, saveUri);
        intent.putExtra("return-data", true);
        if (!isIntentResolvable(activity, intent)) {
            Logger.error("PhotoSelectorUtil::takePhoto resolve intent failed, " + intent);
            return;
        }
        AvoidOnResultHelper avoidOnResultHelper = new AvoidOnResultHelper(activity);
        avoidOnResultHelper.startForResult(intent, new AvoidOnResultHelper.ResultCallback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                // The result code is ignored, and success is judged by whether a file now exists
                // at saveUri's path. A null path from an unsupported scheme also fails this check.
                String realPath = ImageUtil.getRealPathFromUri(activity, saveUri);
                if (!ImageUtil.fileExists(realPath)) {
                    return;
                }

                if (needCrop) {
                    // The crop screen receives the real path as a file URI, and the listener then
                    // gets the cropped image instead of the original.
                    cropPhoto(activity, "file://" + realPath, ratioX, listener);
                } else {
                    ArrayList<AlbumImage> images = new ArrayList<AlbumImage>();
                    AlbumImage image = new AlbumImage();
                    image.path = realPath;
                    images.add(image);
                    listener.onPhotosSelected(images);
                }
            }
        });
    }

    public interface OnPhotosSelectedListener {
        void onPhotosSelected(List<AlbumImage> photos);
    }
}
