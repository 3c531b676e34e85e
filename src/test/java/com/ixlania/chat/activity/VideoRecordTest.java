/*
 * Records the verification video as user 10 by reaching into the camera view's private capture
 * button through reflection. hold presses the button, advances the main looper's clock by the
 * given seconds and then releases it. A 2 s hold must leave the screen open, while a 6 s hold must
 * finish the activity with RESULT_OK and a video_path that points at an existing file.
 */
package com.ixlania.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixlania.chat.R;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.bean.ChatUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** The verification video: a take shorter than 5 s is refused, a longer one comes back as a file. */
@RunWith(RobolectricTestRunner.class)
public class VideoRecordTest {

    @Test
    public void recordsAtLeastFiveSeconds() {
        ChatUserInfo tom = new ChatUserInfo();
        tom.t_id = 10;
        // Set before the activity is built, since the screen's info text is filled in during
        // creation.
        AppManager.getInstance().setUserInfo(tom);
        VideoRecordActivity activity = Robolectric.buildActivity(VideoRecordActivity.class).setup().get();
        assertTrue(((TextView) activity.findViewById(R.id.info_tv)).getText().toString().contains("10010"));
        // mCaptureLayout and btn_capture are private fields, so reflection is the only way to
        // reach the real button.
        View layout = ReflectionHelpers.getField(activity.cameraView, "mCaptureLayout");
        View button = ReflectionHelpers.getField(layout, "btn_capture");

        // Two seconds is under the 5 s minimum, so the take is refused and the screen stays open.
        hold(button, 2);
        assertFalse(activity.isFinishing());

        // Six seconds passes the minimum; the activity returns the file and finishes.
        hold(button, 6);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertTrue(new File(Shadows.shadowOf(activity).getResultIntent().getStringExtra("video_path")).exists());
    }

    /**
     * Presses, advances time, then releases; hold(button, 2) sends DOWN at time now and UP at now
     * plus 2000 ms.
     */
    private static void hold(View button, int seconds) {
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Advancing the looper's clock runs the recording timers and moves uptimeMillis forward,
        // so the UP event carries the later time.
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        long later = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, later, MotionEvent.ACTION_UP, 0, 0, 0));
    }
}
