/*
 * Opens the Matisse picker for a single image, a single video or a single item of any type, gated
 * by storage permission, and compresses images into an app directory. The image and video entry
 * points request permission on API 23 and later and then call private open methods that share the
 * same picker setup; pickAllWithPermission checks permission itself and configures the picker
 * inline. Each picker returns its selection to the Activity under the caller's requestCode. The
 * two compress methods build a Compressor job from a source path into a target directory and
 * forward its start, success and error events to a DownloadListener2. No state is shared between
 * calls.
 */
package com.ixlania.chat.helper;

import image.compress.core.CompressFilter;
import image.compress.core.FileCallback;
import image.compress.core.Compressor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.permission2.PermissionUtils;
import com.ixlania.chat.callback.DownloadListener2;
import com.ixlania.chat.R;
import com.ixlania.chat.util.FileUtils2;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;

/**
 * Matisse 封装：统一图片/视频选择逻辑，并附带权限申请流程。
 */
public class MediaPicker {

    // ========== 私有：实际打开 Matisse ==========

    private static void openImagePicker(Activity activity, int requestCode) {
        // Picks a single image with numbered selection. Grid cells are sized from the
        // grid_expected_size dimension, thumbnails are drawn at 0.65 scale and orientation is left
        // free. forResult starts the picker, and the selection comes back to the Activity's
        // onActivityResult under requestCode.
        Matisse.from(activity)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(1)
                .gridExpectedSize(activity.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.65f)
                .imageEngine(new GlideImageEngine())
                .showSingleMediaType(true)
                .forResult(requestCode);
    }

    /**
     * Compresses the image at oldUrl into the directory newUrl and reports through callback.
     * callback must be non-null, because every event is forwarded to it without a check. Differs
     * from downloadImages only in how an existing target is handled.
     */
    public static void downloadImagesReset(Context context, String oldUrl, String newUrl, final DownloadListener2 callback) {
        // mkdir creates a single level, so FileUtils2.APP_PATH needs an existing parent. Its
        // result is not checked.
        File rootParentDir = new File(FileUtils2.APP_PATH);
        if (!rootParentDir.exists()) {
            rootParentDir.mkdir();
        }
        // newUrl names a directory, not a file, since it becomes the compressor's target dir.
        File file = new File(newUrl);
        if (!file.exists()) {
            file.mkdir();
        } else {
            FileUtils2.deleteFile(newUrl);
        }
        // ignoreBy(50) is the size threshold given to Compressor; the filter below decides which
        // paths it accepts.
        Compressor.with(context).load(oldUrl).ignoreBy(50).setTargetDir(newUrl)
                .filter(new CompressFilter() {
                    @Override
                    public boolean accept(String path) {
                        // Accepts any non-empty path that does not end in ".gif", compared in
                        // lower case. For example, "a.GIF" is rejected and "a.jpg" is accepted.
                        if (!TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif")) {
                            return true;
                        }
                        return false;
                    }
                })
                .setCompressListener(new FileCallback() {
                    @Override
                    public void onError(Throwable e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onStart() {
                        callback.onStart();
                    }

                    @Override
                    public void onSuccess(File file) {
                        callback.onSuccess(file);
                    }
                }).launch();
    }

    /**
     * Same as downloadImagesReset, but anything already in the target directory is kept.
     */
    public static void downloadImages(Context context, String oldUrl, String newUrl, final DownloadListener2 callback) {
        File rootParentDir = new File(FileUtils2.APP_PATH);
        if (!rootParentDir.exists()) {
            rootParentDir.mkdir();
        }
        File file = new File(newUrl);
        if (!file.exists()) {
            file.mkdir();
        }
        Compressor.with(context).load(oldUrl).ignoreBy(50).setTargetDir(newUrl)
                .filter(new CompressFilter() {
                    @Override
                    public boolean accept(String path) {
                        if (!TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif")) {
                            return true;
                        }
                        return false;
                    }
                })
                .setCompressListener(new FileCallback() {
                    @Override
                    public void onError(Throwable e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onStart() {
                        callback.onStart();
                    }

                    @Override
                    public void onSuccess(File file) {
                        callback.onSuccess(file);
                    }
                }).launch();
    }

    /**
     * Same picker setup as openImagePicker, restricted to video types.
     */
    private static void openVideoPicker(Activity activity, int requestCode) {
        Matisse.from(activity)
                .choose(MimeType.ofVideo())
                .countable(true)
                .maxSelectable(1)
                .gridExpectedSize(activity.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.65f)
                .imageEngine(new GlideImageEngine())
                .showSingleMediaType(true)
                .forResult(requestCode);
    }

    // ========== 公开入口：先权限、后打开 ==========

    /** 选取一张图片（带读写外部存储权限校验）。 */
    public static void pickImageWithPermission(Activity activity, int requestCode) {
        // From API 23 storage access is a runtime permission, so it is requested here. On older
        // versions it was granted at install time and the picker opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The cast requires a FragmentActivity; any other Activity throws ClassCastException.
            // Both dialogs take their message and button text from the tips_permission strings.
            PermissionUtils.fromActivity((FragmentActivity) activity).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .onExplainRequestReason((request, deniedList) ->
                            request.showRequestReasonDialog(deniedList,
                                    activity.getString(R.string.tips_permission_must),
                                    activity.getString(R.string.tips_permission_ok),
                                    activity.getString(R.string.tips_permission_cancel)))
                    .onForwardToSettings((setting, deniedList) ->
                            setting.showForwardToSettingsDialog(deniedList,
                                    activity.getString(R.string.tips_permission_setting),
                                    activity.getString(R.string.tips_permission_ok),
                                    activity.getString(R.string.tips_permission_cancel)))
                    .request((isAllGranted, granted, deniedList) -> {
                        // A partial or full denial ends here, without opening the picker or
                        // telling the caller.
                        if (isAllGranted) {
                            openImagePicker(activity, requestCode);
                        }
                    });
        } else {
            openImagePicker(activity, requestCode);
        }
    }

    /** 选取所有类型媒体（带写外部存储权限校验）。 */
    public static void pickAllWithPermission(Activity activity, int requestCode) {
        // Only the write permission is checked, and on every API level, without the version test
        // the other two entry points use.
        int writePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // If the permission is missing, it is requested with request code 1 and the method returns
        // without opening the picker. The caller must call it again once
        // onRequestPermissionsResult reports the grant.
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            // 未授权：申请权限
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            // choose(MimeType.ofAll(), true) shows both images and videos but keeps one selection
            // to a single media type. With maxSelectable(1), only one item can be picked anyway.
            Matisse.from(activity)
                    .choose(MimeType.ofAll(), true)
                    .countable(true)
                    .maxSelectable(1)
                    .gridExpectedSize(activity.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .thumbnailScale(0.65f)
                    .imageEngine(new GlideImageEngine())
                    .showSingleMediaType(true)
                    .forResult(requestCode);
        }
    }

    /** 选取视频（带读写外部存储权限校验）。 */
    public static void pickVideoWithPermission(Activity activity, int requestCode) {
        // Mirrors pickImageWithPermission but ends in the video picker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.fromActivity((FragmentActivity) activity).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .onExplainRequestReason((request, deniedList) ->
                            request.showRequestReasonDialog(deniedList,
                                    activity.getString(R.string.tips_permission_must),
                                    activity.getString(R.string.tips_permission_ok),
                                    activity.getString(R.string.tips_permission_cancel)))
                    .onForwardToSettings((setting, deniedList) ->
                            setting.showForwardToSettingsDialog(deniedList,
                                    activity.getString(R.string.tips_permission_setting),
                                    activity.getString(R.string.tips_permission_ok),
                                    activity.getString(R.string.tips_permission_cancel)))
                    .request((isAllGranted, granted, deniedList) -> {
                        // Nothing happens on denial.
                        if (isAllGranted) {
                            openVideoPicker(activity, requestCode);
                        }
                    });
        } else {
            openVideoPicker(activity, requestCode);
        }
    }
}
