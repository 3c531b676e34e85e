/*
 * Drives the voice recording screen with simulated touch holds, timed by a fake clock, and checks
 * the screen, the local backend and the event bus. hold sends a down event, moves the Robolectric
 * system clock forward, sends an up event and idles the main looper, so the screen measures the
 * hold in uptime. Editor registers on the default EventBus and keeps the last Triple posted. It is
 * unregistered in finally so it catches no events from other tests. backend and waitFor come from
 * ProfileTestSupport.
 */
package com.ixlania.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.ixlania.chat.R;
import com.ixlania.chat.bean.pair.KeyCountPair;
import com.ixlania.chat.util.Triple;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * Voice introduction: a hold of 7 s is kept, uploaded, saved on the server and announced to the
 * editor; a hold of 3 s is rejected.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioRecordActivityTest extends ProfileTestSupport {

    public static class Editor {
        /**
         * volatile because the bus may deliver on another thread while waitFor polls this field.
         */
        volatile Triple<?> received;

        @Subscribe
        public void onEvent(Triple<?> event) {
            received = event;
        }
    }

    private static void hold(View voice, long seconds) {
        long now = SystemClock.uptimeMillis();
        voice.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Advancing the fake clock puts the up event later by exactly this many seconds, for
        // example 7000 ms for 7.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds));
        now = SystemClock.uptimeMillis();
        voice.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void sevenSecondsAreSavedAndAnnouncedThreeAreRejected() throws Exception {
        // Recording and storage permissions are granted up front so the screen does not stop to
        // ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Editor editor = new Editor();
        EventBus.getDefault().register(editor);
        try {
            AudioRecordActivity activity = Robolectric.buildActivity(AudioRecordActivity.class).setup().get();
            View voice = activity.findViewById(R.id.iv_voice);
            View operation = activity.findViewById(R.id.ll_operation);

            // After a 3 s hold the voice button stays and the operation row stays hidden, so
            // nothing is kept.
            hold(voice, 3);
            assertEquals(View.VISIBLE, voice.getVisibility());
            assertTrue(operation.getVisibility() != View.VISIBLE);

            hold(voice, 7);
            assertEquals(View.VISIBLE, operation.getVisibility());
            // Confirming uploads the recording, and the event is posted once the server has saved
            // it.
            activity.findViewById(R.id.tv_sure).performClick();
            assertTrue(waitFor(() -> editor.received != null));

            // The server row for user 10 holds the uploaded audio URL. The event carries that URL
            // as the pair's key and the length, 7, as its count.
            JSONObject intro = backend.store().find("introduces", "t_user_id", 10);
            assertNotNull(intro);
            KeyCountPair pair = (KeyCountPair) editor.received.data;
            assertEquals(1002, editor.received.code);
            assertEquals(intro.getString("t_audio_url"), pair.key);
            assertEquals(7, pair.count);
            // After saving, the confirm button is hidden but keeps its space.
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_sure).getVisibility());
        } finally {
            EventBus.getDefault().unregister(editor);
        }
    }
}
