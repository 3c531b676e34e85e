/*
 * Shows a bottom-sheet dialog for choosing how to get a photo: from the album, from the camera, or
 * cancel. The album button hands off to MediaPicker with request code 2. The camera button first
 * checks the camera and storage permissions and asks for them with code 100 if any is missing;
 * otherwise it creates a MediaStore image URI and passes it to PhotoSelectorUtil.takePhoto along
 * with the crop flag. Captured photos are copied and forwarded through handlePhotos to the
 * PhotosSelectedCallback set by the caller.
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
import android.widget.ImageView;

import com.quavatro.ingkee.photoselector.album.AlbumImage;
import com.ixlania.chat.R;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.config.AppConfig;
import com.ixlania.chat.helper.MediaPicker;
import com.ixlania.chat.util.ToastUtil2;

import photoselector.util.PhotoSelectorUtil;

import java.util.ArrayList;
import java.util.List;

public class PhotoChooseDialog extends Dialog implements View.OnClickListener {
    /**
     * Permission sets checked through Permissions; the camera set also includes storage, since the
     * capture is written to shared media.
     */
    public static String[] STORAGE_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public static String[] CAMERA_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private DeleteCallback deleteCallback;
    /**
     * Defaults that configure can change; of these, only allowCrop is passed to takePhoto.
     */
    private boolean multiSelect = true;
    private boolean allowCrop = false;
    private Activity activity;
    private int columnCount = 4;
    private int maxCount = 9;
    private PhotoChooseDialog.PhotosSelectedCallback photoCallback;

    /**
     * The content view is set in the constructor, so the buttons exist as soon as the dialog is
     * built. The window is full-width, wraps its height and sits at the bottom.
     */
    public PhotoChooseDialog(Activity a) {
        super(a, R.style.BottomShowDialog);
        this.activity = a;
        setContentView(R.layout.layout_photo_action_choose);

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            if (lp != null) {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.btn_photoalbum).setOnClickListener(this);
        findViewById(R.id.btn_take_photo).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        ImageView imgTip = findViewById(R.id.img_tip);
        // The tip image depends on the current user's t_sex, using one drawable for value 1 and
        // another for every other value.
        if (AppManager.getInstance().getUserInfo().t_sex == 1) {
            imgTip.setImageResource(R.drawable.biaoshi);
        } else {
            imgTip.setImageResource(R.drawable.biaoshi2);
        }
    }

    /**
     * Returns null after showing a toast when any camera permission is missing. Otherwise the
     * title is the configured verify path with a trailing slash added if needed, plus "tmp_img_",
     * the current millisecond time and ".jpg"; the path is stored only as the TITLE column. If the
     * insert into external media throws, the same values are inserted into internal media instead.
     */
    public static Uri createImageUri() {
        if (!Permissions.hasPermissions(CAMERA_PERMISSIONS)) {
            ToastUtil2.showToast("该功能需要相机和存储权限");
            return null;
        }
        String tmpPath = AppConfig.VERIFY_PATH;
        if (!tmpPath.endsWith("/")) {
            tmpPath += "/";
        }
        tmpPath += "tmp_img_" + System.currentTimeMillis() + ".jpg";
        ContentValues tmpCv = new ContentValues();
        tmpCv.put(MediaStore.Images.Media.TITLE, tmpPath);
        Uri tmpUri;
        try {
            tmpUri = AppGlobals.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, tmpCv);
        } catch (Exception e) {
            tmpUri = AppGlobals.getApplication().getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, tmpCv);
        }
        return tmpUri;
    }

    /**
     * Passes the list through unchanged, even when it is null, and does nothing when no callback
     * is set.
     */
    private void handlePhotos(List<AlbumImage> localMedias) {
        if (localMedias != null) {
            for (AlbumImage m : localMedias) {
            }
        }
        if (photoCallback != null) {
            photoCallback.onPhotosSelected(localMedias);
        }
    }

    public void setPhotoCallback(PhotoChooseDialog.PhotosSelectedCallback photoCallback) {
        this.photoCallback = photoCallback;
    }

    /**
     * Changes the selection mode, the crop flag and the column count; allowCrop takes effect on
     * the next camera capture.
     */
    public void configure(boolean multiSelect, boolean allowCrop, int columnCount) {
        this.multiSelect = multiSelect;
        this.allowCrop = allowCrop;
        this.columnCount = columnCount;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // If pickImageWithPermission throws, the trace is printed and dismiss is skipped, so
            // the dialog stays open.
            case R.id.btn_photoalbum: {
                try {
                    MediaPicker.pickImageWithPermission(activity, 2);
                    dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            break;
            case R.id.btn_cancel: {
                dismiss();
            }
            break;
            case R.id.btn_take_photo: {
                try {
                    if (!Permissions.hasPermissions(CAMERA_PERMISSIONS)) {
                        // Returns before creating a URI, so the dialog stays open while the
                        // permission request is shown and the user must tap again once it is
                        // granted.
                        Permissions.requestPermissionsWithDefaults(activity, "为了保证您正常,安全的使用，需要获取此设备", 100, CAMERA_PERMISSIONS);
                        return;
                    }
                    Uri uri = createImageUri();
                    PhotoSelectorUtil.takePhoto(this.activity, uri, this.allowCrop, 1.0f, new PhotoSelectorUtil.OnPhotosSelectedListener() {
                        @Override
                        public void onPhotosSelected(List<AlbumImage> photos) {
                            // Copies the result so the callback gets its own list rather than the
                            // one held by the selector.
                            List<AlbumImage> albumImages = new ArrayList<>(photos);
                            handlePhotos(albumImages);
                        }
                    });
                    dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            break;
            // Calls deleteCallback only when it has been set, and dismisses either way.
            case R.id.btn_del: {
                if (deleteCallback != null) {
                    deleteCallback.onDelete();
                }
                dismiss();
            }
            break;
        }
    }

    public interface PhotosSelectedCallback {
        void onPhotosSelected(List<AlbumImage> photos);
    }

    public interface DeleteCallback {
        void onDelete();
    }
}
