/*
 * Exercises the call screens under Robolectric. CallManager starts AudioChatActivity, and a second
 * RtcEngine joining the channel from CallManager.channelOf stands for the peer, so joining and
 * leaving drive the timer and the finish. The static AudioChatActivity.isChatting flag is shared
 * across the screen's lifecycle. Other tests check names loaded from the backend through
 * ProfileTestSupport, the floating window service's timer and touch handling, and an IM text
 * arriving in the video call's list. Polling helpers idle the main looper until the asynchronous
 * results appear.
 */
package com.ixlania.chat.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.ixlania.chat.activity.AudioChatActivity;
import com.ixlania.chat.activity.ProfileTestSupport;
import com.ixlania.chat.activity.VideoChatActivity;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.bean.ChatUserInfo;
import com.ixlania.chat.service.FloatWinfowServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import com.tencent.imsdk.v2.V2TIMManager;

/** A voice call placed through CallManager, answered and ended by the other side on this machine's RTC stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {

    @Test
    public void audioCallConnectsAndEndsWhenThePeerLeaves() {
        ChatUserInfo tom = new ChatUserInfo();
        tom.t_id = 10;
        AppManager.getInstance().setUserInfo(tom);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The 2 here is the same value passed first to channelOf below, together with the caller
        // id 10.
        new CallManager(host, true, 2).requestAudioCall();
        Intent started = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(AudioChatActivity.class.getName(), started.getComponent().getClassName());

        // The screen is built from the started intent, so it gets the extras that CallManager put
        // there.
        ActivityController<AudioChatActivity> call = Robolectric.buildActivity(AudioChatActivity.class, started).setup();
        ShadowLooper.idleMainLooper();
        assertTrue(AudioChatActivity.isChatting);
        Chronometer time = call.get().findViewById(R.id.time_ch);
        // The timer stays hidden until the peer joins.
        assertEquals(View.GONE, time.getVisibility());

        RtcEngine mira = RtcEngine.create(RuntimeEnvironment.getApplication(), "", new IRtcEngineEventHandler() {
        });
        // Agora's joinChannel returns 0 on success; the peer joins with uid 2 on the call's
        // channel.
        assertEquals(0, mira.joinChannel(null, CallManager.channelOf(2, 10), null, 2));
        ShadowLooper.idleMainLooper();
        // The peer's join callback runs on the looper and shows the timer.
        assertEquals(View.VISIBLE, time.getVisibility());

        mira.leaveChannel();
        ShadowLooper.idleMainLooper();
        // The peer leaving is enough to finish the call screen.
        assertTrue(call.get().isFinishing());
        // Running the lifecycle down to destroy is what clears the static isChatting flag checked
        // next.
        call.pause().stop().destroy();
        assertFalse(AudioChatActivity.isChatting);
    }

    /** Both call screens show the callee's nickname (not her user id) from the backend; hang-up ends the call. */
    @Test
    public void callScreensShowTheCalleeAndHangUpEndsTheCall() throws Exception {
        // An empty anonymous subclass is needed to create the helper, which starts the backend and
        // logs in.
        ProfileTestSupport backend = new ProfileTestSupport() {
        };
        backend.startBackendAndLogIn();
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            VideoChatActivity.start(host, 1);
            ActivityController<VideoChatActivity> video = Robolectric.buildActivity(VideoChatActivity.class,
                    org.robolectric.Shadows.shadowOf(host).getNextStartedActivity()).setup();
            // The name arrives over HTTP, so the test polls until the nickname shows.
            assertTrue(shows(video.get().findViewById(R.id.other_name_tv), "Lena"));
            video.get().findViewById(R.id.hang_up_iv).performClick();
            assertTrue(video.get().isFinishing());
            // The video screen is destroyed before the audio one starts, so the two calls never
            // overlap.
            video.pause().stop().destroy();

            AudioChatActivity.start(host, 1);
            ActivityController<AudioChatActivity> audio = Robolectric.buildActivity(AudioChatActivity.class,
                    org.robolectric.Shadows.shadowOf(host).getNextStartedActivity()).setup();
            assertTrue(shows(audio.get().findViewById(R.id.name_tv), "Lena"));
            audio.get().findViewById(R.id.middle_hang_up_tv).performClick();
            assertTrue(audio.get().isFinishing());
            audio.pause().stop().destroy();
        } finally {
            backend.stopBackend();
        }
    }

    /** The floating window's timer shows the running call time, not a blank text; a drag moves it, a tap opens the call. */
    @Test
    public void floatWindowShowsTheCallTime() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FloatWinfowServices.class);
        // Setting the start 65000 ms before now gives 65 s of call time, which shows as "01:05" in
        // mm:ss.
        intent.putExtra("rangeTime", android.os.SystemClock.elapsedRealtime() - 65_000);
        FloatWinfowServices service = Robolectric.buildService(FloatWinfowServices.class, intent).create().bind().get();
        // The service's views are private, so they are read by field name with ReflectionHelpers.
        Chronometer time = ReflectionHelpers.getField(service, "timeChronometer");
        assertEquals("01:05", time.getText().toString());

        // Dragged, the window follows the finger (on one spot of it) and opens nothing.
        View window = ReflectionHelpers.getField(service, "floatLayout");
        long now = android.os.SystemClock.uptimeMillis();
        // The finger goes down at view point 10,10.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int action : new int[]{MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // obtain places the point at 210,10; setLocation moves only the view-relative point
            // back to 10,10, so the raw position moved 200 px while the finger stays on the same
            // spot of the window.
            MotionEvent moved = MotionEvent.obtain(now, now + 100, action, 210, 10, 0);
            moved.setLocation(10, 10);
            window.dispatchTouchEvent(moved);
        }
        ShadowLooper.idleMainLooper();
        // A drag that ends with the up event must not start any activity.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // A down and up at the same point, 50 ms apart, is a tap, and it opens the audio call
        // screen.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_DOWN, 10, 10, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 250, MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(AudioChatActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** A text from the peer during a video call is inserted as a new line of the call's chat. */
    @Test
    public void peersTextShowsAsALineOfTheVideoCall() {
        ChatUserInfo tom = new ChatUserInfo();
        tom.t_id = 10;
        tom.t_token = "token-10";
        AppManager.getInstance().setUserInfo(tom);
        ShadowLooper.idleMainLooper();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoChatActivity.start(host, 2);
        Intent started = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
        VideoChatActivity call = Robolectric.buildActivity(VideoChatActivity.class, started).setup().get();
        RecyclerView lines = call.findViewById(R.id.text_list_rv);
        // The list is laid out before the message arrives so that insertions later create child
        // views.
        layOut(lines);
        // A one-element array lets the anonymous observer write the result; -1 means nothing has
        // been inserted yet.
        int[] inserted = {-1};
        lines.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] = positionStart;
            }
        });

        // The peer's text is delivered as if the IM SDK had received it, and the open video call
        // is expected to add it as a line.
        V2TIMManager.deliverIncomingForStandIn("10002", "Mira", null, "hello");
        ShadowLooper.idleMainLooper();
        // A second layout turns the inserted item into a child view that can be read.
        layOut(lines);

        assertEquals(0, inserted[0]);
        assertEquals(1, lines.getChildCount());
        TextView line = lines.getChildAt(0).findViewById(R.id.content_tv);
        // The check uses endsWith, so text placed before the message in the line does not matter.
        assertTrue(line.getText().toString().endsWith("hello"));
    }

    /** Runs the main looper until the view shows the text or about 5 s pass. */
    private static boolean shows(TextView view, String text) throws InterruptedException {
        for (int i = 0; i < 250 && !text.contentEquals(view.getText()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // The view is checked once more after the loop, so a timeout returns false for the caller
        // to assert.
        return text.contentEquals(view.getText());
    }

    /**
     * 1080 by 1920 exact specs, laid out at the origin.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
