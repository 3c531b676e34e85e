/*
 * The class comment describes the flow; here is how it runs. FakeMediaStore answers the album
 * query with one row, and the album screen is started for a single picture with crop on at scale
 * 1.0. Tapping the grid row starts PhotoCropActivity for a result, and that screen is built from
 * the same intent. It is laid out until its crop view has a drawable, and its right action returns
 * result code 12 with save_path. That result is fed back to the album screen, which finishes with
 * RESULT_OK and the cropped path in select_data.
 */
package com.quavatro.ingkee.photoselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavatro.ingkee.photoselector.album.AlbumData;
import com.quavatro.ingkee.photoselector.album.AlbumImage;
import com.quavatro.ingkee.photoselector.album.AlbumManager;
import com.quavatro.ingkee.photoselector.album.PhotoSelectorActivity;
import com.quavatro.ingkee.photoselector.crop.PhotoCropActivity;
import com.quavatro.ingkee.photoselector.preview.PhotoPreviewActivity;
import com.quavatro.ingkee.photoselector.widget.cropimage.CropImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import app.res.ViewIds;

/**
 * A picture from the device's MediaStore is picked in the album grid, cropped, and the caller of
 * the album screen receives the cropped file.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoSelectorFlowTest {
    /**
     * TemporaryFolder deletes the written picture after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The device's image table: one row per picture, as MediaStore answers it. */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * query returns this same cursor whatever the uri, projection, selection or order, so each
         * row added here is what the album screen lists.
         */
        static final MatrixCursor rows = new MatrixCursor(new String[] {
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME});

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return rows; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void pickedPictureIsCroppedAndReturnedToTheCaller() throws Exception {
        // The file holds a real 400 by 300 PNG, written with ImageIO, so the crop screen can
        // decode it.
        File picture = tmp.newFile("IMG_0001.png");
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(image, "png", picture);
        FakeMediaStore.rows.addRow(new Object[] {picture.getPath(), "Camera"});
        // Registering under MediaStore.AUTHORITY routes the album screen's image queries to
        // FakeMediaStore.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Intent start = new Intent(RuntimeEnvironment.getApplication(), PhotoSelectorActivity.class)
                .putExtra("type", "type_single").putExtra("is_crop", true).putExtra("size_scale", 1.0f);
        PhotoSelectorActivity selector = Robolectric.buildActivity(PhotoSelectorActivity.class, start).setup().get();
        RecyclerView grid = selector.findViewById(ViewIds.recyclerView);
        // This waitFor returns false after 250 tries of 20 ms, about five seconds, so the assert
        // fails instead of hanging.
        assertTrue(waitFor(() -> grid.getAdapter().getItemCount() == 1));
        assertEquals("所有图片", ((TextView) selector.findViewById(ViewIds.albumName)).getText().toString());

        // The grid is laid out at screen size first; without it findViewHolderForAdapterPosition
        // finds no holder.
        layout(grid);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent cropRequest = shadowOf(selector).getNextStartedActivityForResult().intent;
        assertEquals(PhotoCropActivity.class.getName(), cropRequest.getComponent().getClassName());
        assertEquals("file://" + picture.getPath(), cropRequest.getStringExtra("url"));

        PhotoCropActivity crop = Robolectric.buildActivity(PhotoCropActivity.class, cropRequest).setup().get();
        CropImageView cropView = crop.findViewById(ViewIds.crop_image);
        // The crop view takes its bitmap once it has a size.
        assertTrue(waitFor(() -> {
            layout(crop.getWindow().getDecorView());
            return cropView.getDrawable() != null;
        }));
        crop.findViewById(ViewIds.right_action).performClick();
        // The album screen is handed the same code, 12, below when the result is fed back.
        assertEquals(12, shadowOf(crop).getResultCode());
        Intent cropResult = shadowOf(crop).getResultIntent();
        String saved = cropResult.getStringExtra("save_path");
        assertNotNull(saved);
        // The saved crop must exist and be non-empty, not just be named.
        assertTrue(new File(saved).length() > 0);

        shadowOf(selector).receiveResult(cropRequest, 12, cropResult);
        // Idling runs any work the result handling posted before the screen's finishing state is
        // checked.
        ShadowLooper.idleMainLooper();
        assertTrue(selector.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        @SuppressWarnings("unchecked")
        ArrayList<AlbumImage> picked = (ArrayList<AlbumImage>)
                shadowOf(selector).getResultIntent().getSerializableExtra("select_data");
        assertEquals(1, picked.size());
        // The caller gets the cropped file's path, not the original picture's.
        assertEquals(saved, picked.get(0).path);
    }

    @Test
    public void previewOfAnEmptyAlbumOpens() {
        AlbumManager.getInstance().setCurrentAlbum(new AlbumData("Camera"));
        try {
            PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class,
                    PhotoPreviewActivity.createIntent(RuntimeEnvironment.getApplication(), 0, 9)).setup().get();
            assertNotNull(preview.findViewById(ViewIds.done));
        } finally {
            // AlbumManager is a singleton, so the album set above would leak into other tests
            // unless cleared even when the test fails.
            AlbumManager.getInstance().clear();
        }
    }

    /** Lays the view out at the screen's size (the crop is taken from the drawn screen). */
    private static void layout(android.view.View view) {
        android.util.DisplayMetrics screen = view.getResources().getDisplayMetrics();
        view.measure(android.view.View.MeasureSpec.makeMeasureSpec(screen.widthPixels, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(screen.heightPixels, android.view.View.MeasureSpec.EXACTLY));
        view.layout(0, 0, screen.widthPixels, screen.heightPixels);
    }

    /**
     * Unlike TaskTestSupport.waitFor, this checks right after each idle and reports timeout as
     * false, leaving the caller to assert.
     */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
