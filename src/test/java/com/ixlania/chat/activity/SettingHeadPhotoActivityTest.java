/*
 * Takes a newly registered account through setting its first avatar. setUp starts the backend,
 * creates a user by phone number and logs it in. The album test writes a 1200x1600 PNG to the
 * public pictures folder, taps the album option and then uses answer twice: once to run the picker
 * and once to run the crop screen, each time handing the result back. Only after both results does
 * the upload run, and the activity then opens the main screen; the test then checks the backend's
 * covers table. The skip test expects the main screen and no cover.
 */
package com.ixlania.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import com.alibaba.fastjson.JSONObject;
import com.ixlania.chat.R;
import com.yalantis.ucrop.UCropActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import stubserver.backend.BackendServer;

/** The registration avatar: album pick, crop, upload to cloud storage, cover on the backend, main screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingHeadPhotoActivityTest {

    private BackendServer server;
    /**
     * The new account; its t_id finds the cover row written after the upload.
     */
    private JSONObject user;

    @Before
    public void setUp() throws Exception {
        server = LoginTestSupport.startBackend();
        user = server.store().newUser("13700000501");
        LoginTestSupport.logIn(server, user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the screen the activity started for a result and hands its answer back. */
    private static void answer(Activity activity, Class<? extends Activity> expected, java.util.function.Consumer<Activity> use) {
        // Taking the entry removes it from the queue, so the next answer call sees the next
        // launch.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(expected.getName(), started.getComponent().getClassName());
        // The screen is built from the exact intent the activity sent, so it receives the same
        // extras.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(expected, started).setup();
        use.accept(screen.get());
        // Hands the result code and intent back into the activity's result handling, as the system
        // would when the screen closes.
        shadowOf(activity).receiveResult(started, shadowOf(screen.get()).getResultCode(), shadowOf(screen.get()).getResultIntent());
    }

    @Test
    public void anAlbumPictureIsCroppedUploadedAndSetAsCoverThenMainOpens() throws Exception {
        // Storage permissions are granted before anything reads the pictures folder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // Try-with-resources closes the stream, so the PNG is complete on disk before the picker
        // lists it.
        try (OutputStream out = new FileOutputStream(new File(pictures, "me.png"))) {
            Bitmap.createBitmap(1200, 1600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SettingHeadPhotoActivity activity = Robolectric.buildActivity(SettingHeadPhotoActivity.class).setup().get();

        activity.findViewById(R.id.tvChooseFromAlbum).performClick();
        // Picks the first listed item in the picker.
        answer(activity, MatisseActivity.class, picker -> ((MatisseActivity) picker).pick(0));
        // The crop screen is accepted without any interaction.
        answer(activity, UCropActivity.class, crop -> { });

        // The upload and the cover request are asynchronous; finishing comes after both.
        assertTrue(LoginTestSupport.waitFor(activity::isFinishing));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        JSONObject cover = server.store().find("covers", "t_user_id", user.getIntValue("t_id"));
        String url = cover.getString("t_img_url");
        // In this setup the storage upload returns a file: URL, and the next line checks that it
        // names a real file.
        assertTrue(url, url.startsWith("file:"));
        assertTrue(new File(java.net.URI.create(url)).isFile());
    }

    @Test
    public void skipOpensTheMainScreen() {
        SettingHeadPhotoActivity activity = Robolectric.buildActivity(SettingHeadPhotoActivity.class).setup().get();

        activity.findViewById(R.id.tvNextPage).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Skipping must not write any cover row.
        assertEquals(0, server.store().table("covers").size());
    }
}
