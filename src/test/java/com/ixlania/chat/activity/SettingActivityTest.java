/*
 * Runs the settings screen against the backend from ProfileTestSupport, with Tom (t_id 10) logged
 * in before each test. One test flips the sound switch, clears the cache and fakes a shake through
 * a shadow accelerometer, then waits for a log report in the backend. Another test puts a plain
 * file where the download folder should be, so an offered update fails to download. The third
 * gives Tom a balance so the backend refuses to cancel the account. Results arrive through the
 * main looper, so checks go through waitFor.
 */
package com.ixlania.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixlania.chat.R;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.helper.AppPrefs;
import com.ixlania.chat.util.FileUtils2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Settings: the switches, cache clear and shake-to-upload logs; a newer version whose download
 * fails leaves no dialog; a refused account cancellation keeps the user logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends ProfileTestSupport {

    @Test
    public void switchesCacheClearAndShakeUploadTheLogs() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The sensor is added before the activity is built so it is already present while the
        // activity is being set up.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Reading the current value first makes the check independent of the stored default.
        boolean sound = AppPrefs.isTipSound(app);
        activity.findViewById(R.id.sound_iv).performClick();
        assertEquals(!sound, AppPrefs.isTipSound(app));

        activity.findViewById(R.id.clear_cache_tv).performClick();
        TextView cache = activity.findViewById(R.id.cache_number_tv);
        // Cache clearing finishes asynchronously; the label then changes to the cache_des text.
        assertTrue(waitFor(() -> activity.getString(R.string.cache_des).contentEquals(cache.getText())));

        // The y value of 35 is several times the 9.8 of gravity on z, a sharp jolt meant to count
        // as a shake.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setTimestamp(1).setValues(new float[] {0f, 35f, 9.8f}).build());
        // The upload is asynchronous; the backend's logReports table stays empty until the request
        // lands.
        assertTrue(waitFor(() -> !backend.store().table("logReports").isEmpty()));
        // userId 10 ties the report to the logged-in Tom.
        assertEquals(10, backend.store().table("logReports").getJSONObject(0).getIntValue("userId"));
    }

    @Test
    public void failedDownloadClosesTheUpdateDialog() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A plain file where the app's download folder goes: the update folder can't be made.
        File blocker = new File(FileUtils2.APP_PATH);
        // Anything already at the download path is moved aside so it can be put back in the
        // finally block.
        File kept = new File(blocker.getPath() + ".kept");
        blocker.renameTo(kept);
        // The parent folders are made so that createNewFile can succeed.
        blocker.getParentFile().mkdirs();
        // createNewFile returns false if the path still exists, so this confirms the blocker is a
        // new plain file.
        assertTrue(blocker.createNewFile());
        try {
            // The true argument makes fastjson keep keys in insertion order.
            JSONObject newer = new JSONObject(true);
            newer.put("t_version", "4.2.0");
            newer.put("t_download_url", "https://download.example/app/chatNew.apk");
            // Adding the row before the screen opens means the version check finds an update with
            // a download URL.
            backend.store().table("appVersions").add(newer);
            SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

            activity.findViewById(R.id.check_rl).performClick();
            // Waits for the dialog that holds update_tv, skipping any loading dialog shown before
            // it.
            assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.update_tv) != null));
            Dialog update = ShadowDialog.getLatestDialog();
            update.findViewById(R.id.update_tv).performClick();
            // The failed download must both close the update dialog and show the update_fail
            // toast.
            assertTrue(waitFor(() -> !update.isShowing()));
            assertEquals(activity.getString(R.string.update_fail), ShadowToast.getTextOfLatestToast());
        } finally {
            // Runs even when an assertion fails, so the blocker never outlives the test and the
            // earlier contents come back.
            blocker.delete();
            kept.renameTo(blocker);
        }
    }

    @Test
    public void refusedCancellationKeepsTheUser() throws Exception {
        // A balance of 100 gold is what makes the backend refuse the cancellation.
        backend.store().user(10).put("gold", 100);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Cancellation takes two confirmations: first a custom dialog, then an AlertDialog whose
        // positive button sends the request.
        activity.findViewById(R.id.zhuxaio_id).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(waitFor(() -> "请先提现账户余额".equals(ShadowToast.getTextOfLatestToast())));
        // The token is still set, so the app did not log out after the refusal.
        assertNotNull(AppManager.getInstance().getToken());
        // The account was not disabled on the backend.
        assertFalse(backend.store().user(10).containsKey("t_disable"));
    }
}
