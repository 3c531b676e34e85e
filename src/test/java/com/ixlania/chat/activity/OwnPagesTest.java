/*
 * Exercises the current user's own screens end to end: feedback sent from settings, the video-chat
 * price, and album uploads of a picture or a video. The helpers chain the steps: givePicture
 * writes a real PNG into the public Pictures folder, pickFromAlbum or pickFirst answers the picker
 * the activity started, and opened builds whichever activity the previous tap started. Each test
 * then submits and waits on the backend store, checking the saved row's fields and the screen's
 * final state.
 */
package com.ixlania.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.ixlania.chat.R;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * One's own pages: feedback with a picture, one's video-chat price, and an upload to one's album.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnPagesTest extends ProfileTestSupport {

    /** Opens the screen the activity just started, as the app would. */
    private static <T extends Activity> T opened(Activity from, Class<T> expected) {
        // Reuses the intent the tap queued rather than building a new one, so any extras the
        // caller set reach the new activity; the assertion fails early if the tap opened some
        // other screen.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(expected, started).setup().get();
    }

    /** A picture in the Pictures folder, where the album picker looks. */
    private static void givePicture(String name) throws Exception {
        // Read and write storage permissions are granted on the application before the file is
        // written, so permission checks made later by the activity or the picker see them as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(pictures, name))) {
            // A blank 300x300 ARGB bitmap compressed as PNG at quality 100 gives a real image
            // file; the name sets only the file name, so clip.mp4 later still holds PNG bytes.
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Taps the upload picture, chooses the album in the dialog and picks the first picture. */
    private static void pickFromAlbum(Activity activity) {
        activity.findViewById(R.id.upload_iv).performClick();
        // The chooser is read as the latest dialog, so this must run right after the upload tap
        // has opened it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_photoalbum).performClick();
        pickFirst(activity);
    }

    /** Answers the picker the activity started with its first file. */
    private static void pickFirst(Activity activity) {
        // The same started-for-result intent is passed to the picker and later handed to
        // receiveResult, which matches the result to the activity's pending request.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        ActivityController<MatisseActivity> picker = Robolectric.buildActivity(MatisseActivity.class, started).setup();
        picker.get().pick(0);
        // The result code and intent are read from the picker's shadow after the pick and
        // delivered back to the activity that started it.
        shadowOf(activity).receiveResult(started, shadowOf(picker.get()).getResultCode(),
                shadowOf(picker.get()).getResultIntent());
    }

    @Test
    public void feedbackWithTextAndPictureReachesTheServer() throws Exception {
        givePicture("bug.png");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.opinion_rl).performClick();
        OpinionActivity activity = opened(settings, OpinionActivity.class);

        ((EditText) activity.findViewById(R.id.input_et)).setText("The chat list does not refresh");
        ((EditText) activity.findViewById(R.id.mobile_et)).setText("13900000010");
        pickFromAlbum(activity);
        activity.findViewById(R.id.submit_tv).performClick();

        // Waits for any opinion row and then reads index 0, so the opinions table must start empty
        // in this test.
        assertTrue(waitFor(() -> !backend.store().table("opinions").isEmpty()));
        JSONObject opinion = backend.store().table("opinions").getJSONObject(0);
        assertEquals(10, opinion.getIntValue("userId"));
        assertEquals("The chat list does not refresh", opinion.getString("content"));
        assertEquals("13900000010", opinion.getString("phone"));
        String url = opinion.getString("t_img_url");
        // The stored picture URL must be a file: URI pointing at an existing file; the URL is
        // passed as the message so it shows when the check fails.
        assertTrue(url, url.startsWith("file:") && new File(java.net.URI.create(url)).isFile());
        assertTrue(waitFor(activity::isFinishing));
    }

    @Test
    public void aNewVideoChatPriceIsSavedAndShownWhenReopened() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_charge_setting).performClick();
        SetChargeActivity activity = opened(settings, SetChargeActivity.class);
        TextView video = activity.findViewById(R.id.video_chat_tv);
        // Before any change the page shows a price of 0 in this per-minute format.
        assertTrue(waitFor(() -> "0金币/分钟".contentEquals(video.getText())));

        activity.findViewById(R.id.video_chat_rl).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The dialog offers eight choices. Confirming without choosing one still saves 10, as the
        // store check below shows, so 10 is the value already selected.
        assertEquals(8, ((RecyclerView) picker.findViewById(R.id.content_rv)).getAdapter().getItemCount());
        picker.findViewById(R.id.confirm_tv).performClick();

        assertTrue(waitFor(() -> backend.store().user(10).getIntValue("t_video_gold") == 10));
        assertTrue(waitFor(() -> "10金币/分钟".contentEquals(video.getText())));
        // A second activity built with pageType 2 reads the price again, showing the new value
        // persists beyond the first screen's views.
        SetChargeActivity reopened = Robolectric.buildActivity(SetChargeActivity.class,
                new Intent().putExtra("pageType", 2)).setup().get();
        TextView shown = reopened.findViewById(R.id.video_chat_tv);
        assertTrue(waitFor(() -> "10金币/分钟".contentEquals(shown.getText())));
    }

    @Test
    public void aPictureWithTitleAndPriceIsAddedToMyAlbumList() throws Exception {
        givePicture("beach.png");
        ActivityController<UserAlbumListActivity> list = Robolectric.buildActivity(UserAlbumListActivity.class,
                new Intent().putExtra("title", "相册").putExtra("type", 0)).setup();
        RecyclerView rv = list.get().findViewById(R.id.content_rv);
        // The list must start empty so that a count of 1 after the resume can only be the new
        // upload.
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() == 0));
        list.get().findViewById(R.id.tv_upload).performClick();
        UploadAlbumActivity upload = opened(list.get(), UploadAlbumActivity.class);

        pickFromAlbum(upload);
        ((EditText) upload.findViewById(R.id.title_et)).setText("Beach");
        upload.findViewById(R.id.charge_rl).performClick();
        // The price dialog is awaited because it may appear after the tap rather than at once;
        // confirming it unchanged sets 5 gold, as the money text then shows.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        assertEquals("5金币", ((TextView) upload.findViewById(R.id.money_tv)).getText().toString());
        upload.findViewById(R.id.submit_tv).performClick();

        assertTrue(waitFor(upload::isFinishing));
        JSONObject album = backend.store().find("albums", "t_title", "Beach");
        assertEquals(10, album.getIntValue("t_user_id"));
        assertEquals(0, album.getIntValue("t_file_type"));
        assertEquals(5, album.getIntValue("t_money"));
        assertTrue(album.getString("t_addres_url").startsWith("file:"));
        // The test relies on cycling the list through pause, stop, restart and resume to refresh
        // it, so the new row shows without rebuilding the activity.
        list.pause().stop().restart().resume();
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() == 1));
    }

    @Test
    public void aVideoGoesUpWithItsProgressShownAndIsAddedAsAVideo() throws Exception {
        // The file holds PNG bytes under an .mp4 name; with type 1 the upload is stored with
        // t_file_type 1 and no price.
        givePicture("clip.mp4");
        UploadAlbumActivity upload = Robolectric.buildActivity(UploadAlbumActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        upload.findViewById(R.id.upload_iv).performClick();
        pickFirst(upload);
        ((EditText) upload.findViewById(R.id.title_et)).setText("Salsa");

        upload.findViewById(R.id.submit_tv).performClick();

        assertTrue(waitFor(upload::isFinishing));
        JSONObject album = backend.store().find("albums", "t_title", "Salsa");
        assertEquals(1, album.getIntValue("t_file_type"));
        assertEquals(0, album.getIntValue("t_money"));
        assertTrue(album.getString("t_addres_url").startsWith("file:"));
        // After a finished upload the progress view reads exactly 100 and the done label is
        // visible.
        assertEquals(100f, ((com.ixlania.chat.view.MyProcessView) upload.findViewById(R.id.process_pv)).getProcess(), 0f);
        assertEquals(android.view.View.VISIBLE, upload.findViewById(R.id.video_done_tv).getVisibility());
    }

    @Test
    public void submittingWithNoFileSendsNothing() throws Exception {
        int before = backend.store().table("albums").size();
        UploadAlbumActivity upload = Robolectric.buildActivity(UploadAlbumActivity.class,
                new Intent().putExtra("type", 0)).setup().get();
        ((EditText) upload.findViewById(R.id.title_et)).setText("Nothing");

        upload.findViewById(R.id.submit_tv).performClick();

        // The condition never holds and the result is ignored, so the call only lets queued work
        // run before the checks that nothing was sent.
        waitFor(() -> false);
        // The toast asks the user to choose a photo to upload, the refusal shown when no file was
        // picked.
        assertEquals("请选择要上传的照片", ShadowToast.getTextOfLatestToast());
        assertEquals(before, backend.store().table("albums").size());
        assertTrue(!upload.isFinishing());
    }
}
