/*
 * Loads one image from the URL in the launching intent, shows it in a CropImageView for zooming
 * and rotating, and on confirm captures the crop region from the rendered container and writes it
 * to a file. createIntent packs the "url" and "sizeScale" extras that onCreate reads. The image
 * arrives asynchronously through ImageUtil.prefetchImage and is handed to the crop view on the
 * main thread through the shared Handler. saveCrop returns the written path as the "save_path"
 * extra with result code 12, while cancel returns result code 11 with no data.
 */
package com.quavatro.ingkee.photoselector.crop;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.ImageRequest;
import app.res.LayoutIds;
import app.res.ViewIds;
import photoselector.util.ImageUtil;
import photoselector.util.SafeToast;
import photoselector.util.StoragePaths;
import app.log2.Logger;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavatro.ingkee.photoselector.base.BaseActivity;
import com.quavatro.ingkee.photoselector.widget.cropimage.CropImageView;

import java.io.File;
import java.io.FileOutputStream;

public class PhotoCropActivity extends BaseActivity implements View.OnClickListener {

    protected CropImageView cropView;
    protected TextView cancelText;
    protected TextView titleView;
    /**
     * Bound to the zoom_in view; onClick dispatches on view id, so a click on it calls
     * cropView.zoomIn.
     */
    protected Button btnFlipH;
    /**
     * Bound to the zoom_out view, so a click on it calls cropView.zoomOut.
     */
    protected Button btnFlipV;
    protected Button btnRotateLeft;
    protected Button btnRotateRight;

    private RelativeLayout cropContainer;

    private int screenWidth;
    private int screenHeight;

    private String imageUrl;
    private String savePath;

    /**
     * Stays 1.0 when the launching intent has no "sizeScale" extra; it is passed to the crop view
     * once, in onCreate.
     */
    private float sizeScale = 1.0f;

    /**
     * Bound to the main looper so the loaded bitmap is set on the crop view from the UI thread,
     * whatever thread the image callback runs on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_photo_crop);

        // On API 23 and above the layout extends under a transparent status bar; LAYOUT_STABLE
        // keeps the insets fixed while it does.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        // Without these extras imageUrl stays null and sizeScale stays 1.0.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("url")) {
                imageUrl = intent.getStringExtra("url");
            }
            if (intent.hasExtra("sizeScale")) {
                sizeScale = intent.getFloatExtra("sizeScale", 1.0f);
            }
        }

        // The screen size bounds the decode size of the loaded image.
        screenWidth = ImageUtil.getScreenWidth(this);
        screenHeight = ImageUtil.getScreenHeight(this);

        // saveCrop captures this container, so the crop view's edges are used as pixel coordinates
        // within it.
        cropContainer = findViewById(ViewIds.root_layout);
        cropView = findViewById(ViewIds.crop_image);
        cropView.setNeedDash(false);
        btnFlipH = findViewById(ViewIds.zoom_in);
        btnFlipV = findViewById(ViewIds.zoom_out);
        btnRotateLeft = findViewById(ViewIds.rotate_left);
        btnRotateRight = findViewById(ViewIds.rotate_right);
        cancelText = findViewById(ViewIds.cancel);
        // right_action is the confirm control: clicking it runs saveCrop.
        titleView = findViewById(ViewIds.right_action);
        btnFlipH.setOnClickListener(this);
        btnFlipV.setOnClickListener(this);
        btnRotateLeft.setOnClickListener(this);
        btnRotateRight.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        titleView.setOnClickListener(this);

        Logger.info("PhotoCropActivity", "待裁剪 mUrl = " + imageUrl);

        // Must run after cropView is bound, because applySizeScale calls into it.
        applySizeScale(sizeScale);

        ImageUtil.prefetchImage(imageUrl, screenWidth, screenHeight, ImageRequest.CacheChoice.DEFAULT,
                new BaseBitmapDataSubscriber() {
            @Override
            public void onFailureImpl(DataSource dataSource) {
                Logger.info("PhotoCropActivity",
                        "onFailureImpl 获取图片失败 = " + imageUrl);
                SafeToast toast = new SafeToast();
                toast.show(PhotoCropActivity.this, "获取图片失败");
            }

            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                // A null or recycled bitmap is reported the same way as a load failure.
                if (bitmap == null || bitmap.isRecycled()) {
                    Logger.info("PhotoCropActivity",
                            "onNewResultImpl 获取图片失败 = " + imageUrl);
                    SafeToast toast = new SafeToast();
                    toast.show(PhotoCropActivity.this, "获取图片失败");
                } else {
                    final Bitmap bit = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
                    // setBitmap runs on the main looper with bit, not with the callback's own
                    // bitmap.
                    PhotoCropActivity.this.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            PhotoCropActivity.this.cropView.setBitmap(bit, true);
                        }
                    });
                }
            }
        });
    }

    private void saveCrop() {
        try {
            // Turning the cache off and on again drops any earlier capture, so getDrawingCache
            // renders the container as it looks now, after any zoom or rotation.
            cropContainer.setDrawingCacheEnabled(false);
            cropContainer.setDrawingCacheEnabled(true);
            Bitmap bitmap = cropContainer.getDrawingCache();
            bitmap = Bitmap.createBitmap(bitmap);

            // Cuts the rectangle whose width is right minus left and height is bottom minus top;
            // e.g. left 100, top 200, right 700, bottom 800 gives a 600x600 image starting at
            // (100,200). If the rectangle leaves the capture, createBitmap throws and the catch
            // below reports a failed save.
            bitmap = Bitmap.createBitmap(bitmap, cropView.getCropLeft(),
                    cropView.getCropTop(), cropView.getCropRight()
                    - cropView.getCropLeft(), cropView.getCropBottom()
                    - cropView.getCropTop());

            if (bitmap == null) {
                Logger.info("PhotoCropActivity", "保存失败 bitmap = null");
                SafeToast toast = new SafeToast();
                toast.show(PhotoCropActivity.this, "操作失败请稍后重试");
                return;
            }

            // The millisecond timestamp gives each save its own name.
            String fileName = "crop" + System.currentTimeMillis()
                    + ".png";
            File saveDir = new File(getSaveDir());
            // mkdirs also creates missing parent directories; if it fails, opening the stream
            // throws and the catch reports it.
            if (!saveDir.exists()) {
                saveDir.mkdirs();
            }
            File saveFile = new File(getSaveDir(), fileName);
            // Recorded before writing, but handed back to the caller only when nothing below
            // throws.
            savePath = saveFile.getPath();

            if (saveFile.exists()) {
                saveFile.delete();
            }

            FileOutputStream out = new FileOutputStream(saveFile);
            // The finally closes the stream even when compress or flush throws; the outer catch
            // then reports the failure.
            try {
                // Writes as JPEG at quality 60 out of 100.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
                out.flush();
            } finally {
                out.close();
            }
        } catch (Exception e) {
            Logger.info("PhotoCropActivity", "保存失败 " + e);
            SafeToast toast = new SafeToast();
            toast.show(PhotoCropActivity.this, "保存失败 ");
            return;
        }

        // This is reached only after a successful save, so save_path holds the new file's path.
        Intent intent = new Intent();
        intent.putExtra("save_path", savePath);

        // Code 12 tells the caller a crop was saved; onClick uses 11 for cancel.
        setResult(12, intent);
        finish();
    }

    public String getSaveDir() {
        return StoragePaths.getCropDir(this);
    }

    /**
     * Builds the launch intent with exactly the extra keys that onCreate reads.
     */
    public static Intent createIntent(Context context, String url, float sizeScale) {
        Intent intent = new Intent(context, PhotoCropActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("sizeScale", sizeScale);
        return intent;
    }

    public void applySizeScale(float sizeScale) {
        cropView.setSizeScale(sizeScale);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.cancel) {
            setResult(11);
            finish();
        } else if (v.getId() == ViewIds.right_action) {
            saveCrop();
        } else if (v.getId() == ViewIds.zoom_in) {
            cropView.zoomIn();

        } else if (v.getId() == ViewIds.zoom_out) {
            cropView.zoomOut();

        } else if (v.getId() == ViewIds.rotate_left) {
            // Rotates by -90 degrees; postInvalidate schedules a redraw so the new angle shows.
            cropView.setRoate(-90);
            cropView.postInvalidate();

        } else if (v.getId() == ViewIds.rotate_right) {
            cropView.setRoate(90);
            cropView.postInvalidate();

        }
    }
}
