/*
 * Bottom-anchored chooser that gets images either from the album, through MediaPicker, or from the
 * camera, through PhotoSelectorUtil. The camera path first checks CAMERA_PERMISSIONS, requesting
 * them and leaving the dialog open when any are missing; otherwise createTempImageUri makes a
 * MediaStore entry for the capture. Captured photos reach the caller only through the listener set
 * by setOnImagesSelectedListener, via dispatchSelectedImages, which can run after this dialog has
 * been dismissed. The album path passes only the activity and request code 2 to MediaPicker, so
 * its result is not delivered through this dialog's listener.
 */
package com.ixlania.chat.dialog;

import app.context.AppGlobals;
import app.permission.Permissions;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.quavatro.ingkee.photoselector.album.AlbumImage;
import com.ixlania.chat.R;
import com.ixlania.chat.config.AppConfig;
import com.ixlania.chat.helper.MediaPicker;
import com.ixlania.chat.util.ToastUtil2;
import photoselector.util.PhotoSelectorUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectImageDialog extends Dialog implements View.OnClickListener {

    /**
     * Checked before the camera is launched and again inside createTempImageUri, which refuses to
     * create a URI without them.
     */
    public static String[] CAMERA_PERMISSIONS =
            new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static String[] STORAGE_PERMISSIONS =
            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private Activity activity;

    private OnImagesSelectedListener imagesListener;
    private OnDeleteListener deleteListener;

    public interface OnImagesSelectedListener {
        void onImagesSelected(List<AlbumImage> image);
    }

    public interface OnDeleteListener {
        void onDelete();
    }

    /**
     * The layout and click listeners are set up here rather than in onCreate, so the buttons are
     * bound as soon as the dialog is constructed.
     */
    public SelectImageDialog(Activity activity) {
        super(activity, R.style.BottomShowDialog);

        this.activity = activity;

        setContentView(R.layout.dialog_select_image_layout);

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            if (params != null) {
                // Full width and content height, anchored to the bottom edge, with the
                // BottomShowDialog style.
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            dialogWindow.setGravity(Gravity.BOTTOM);
        }

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        findViewById(R.id.btn_photoalbum).setOnClickListener(this);
        findViewById(R.id.btn_take_photo).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);

    }

    /**
     * 创建拍摄的文件链接地址
     */
    public static Uri createTempImageUri() {
        // Returns null after a toast when any permission is missing, so callers must handle a null
        // URI.
        if (!Permissions.hasPermissions(CAMERA_PERMISSIONS)) {
            ToastUtil2.showMessage("该功能需要相机和存储权限");
            return null;
        }

        String tmpPath = AppConfig.VERIFY_PATH;
        String title = tmpPath;
        // A slash is added when VERIFY_PATH lacks one, then the timestamped file name, so "dir"
        // and "dir/" both become "dir/tmp_img_<millis>.jpg".
        if (!tmpPath.endsWith("/")) {
            title = tmpPath + "/";
        }
        title = title + "tmp_img_" +
                System.currentTimeMillis() + ".jpg";

        ContentValues values = new ContentValues();
        // Only the title is set; the content resolver creates the row and returns its content URI.
        values.put(MediaStore.Images.Media.TITLE, title);
        try {
            return AppGlobals.getApplication().getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            // If inserting into external storage throws, the same values go to internal storage;
            // an exception from this second insert is not caught and reaches the caller.
            return AppGlobals.getApplication().getContentResolver().insert(
                    MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
        }
    }


    /**
     * 分发选择的图片
     *
     * @param list 选择的图片
     */
    private void dispatchSelectedImages(List<AlbumImage> list) {
        if (list != null) {
            for (AlbumImage image : list) {
            }
        }
        // The list is passed on as given, null included, and nothing happens when no listener has
        // been set.
        if (null != imagesListener) {
            imagesListener.onImagesSelected(list);
        }
    }

    public void setOnImagesSelectedListener(OnImagesSelectedListener l) {
        this.imagesListener = l;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_del:
                // Calls the delete listener when one is set, then closes the dialog.
                if (null != deleteListener) {
                    deleteListener.onDelete();
                }
                dismiss();
                break;
            case R.id.btn_photoalbum:
                try {
                    // Request code 2 identifies the album pick, and the dialog closes only if this
                    // call does not throw.
                    MediaPicker.pickImageWithPermission(activity, 2);
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
            case R.id.btn_take_photo:
                try {
                    // Missing permissions trigger a request with code 100 and a return from
                    // onClick, so the dialog stays open and the user must tap again after
                    // granting.
                    if (!Permissions.hasPermissions(CAMERA_PERMISSIONS)){
                        Permissions.requestPermissionsWithDefaults(activity, "为了保证您正常,安全的使用，需要获取此设备" ,
                          100, CAMERA_PERMISSIONS);
                        return;
                    }

                    // Permissions were just confirmed, so createTempImageUri's own check passes
                    // and the capture target is a new MediaStore row.
                    Uri output = SelectImageDialog.createTempImageUri();
                    PhotoSelectorUtil.takePhoto(activity, output, false, 1.0f, new PhotoSelectorUtil.OnPhotosSelectedListener() {
                        @Override
                        public void onPhotosSelected(List<AlbumImage> photos) {
                            // Photos are copied into a new ArrayList before being handed to the
                            // listener.
                            ArrayList<AlbumImage> images = new ArrayList<>(photos);
                            dispatchSelectedImages(images);

                        }
                    });
                    // The dialog closes right after the capture starts, and the callback above
                    // still delivers through imagesListener later.
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }
}
