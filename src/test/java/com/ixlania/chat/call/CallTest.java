package com.ixlania.chat.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Chronometer;

import com.ixlania.chat.R;
import com.ixlania.chat.activity.AudioChatActivity;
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

/** A voice call placed through CallManager, answered and ended by the other side on this machine's RTC stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {

    @Test
    public void audioCallConnectsAndEndsWhenThePeerLeaves() {
        ChatUserInfo tom = new ChatUserInfo();
        tom.t_id = 10;
        AppManager.getInstance().setUserInfo(tom);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new CallManager(host, true, 2).requestAudioCall();
        Intent started = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(AudioChatActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<AudioChatActivity> call = Robolectric.buildActivity(AudioChatActivity.class, started).setup();
        ShadowLooper.idleMainLooper();
        assertTrue(AudioChatActivity.isChatting);
        Chronometer time = call.get().findViewById(R.id.time_ch);
        assertEquals(View.GONE, time.getVisibility());

        RtcEngine mira = RtcEngine.create(RuntimeEnvironment.getApplication(), "", new IRtcEngineEventHandler() {
        });
        assertEquals(0, mira.joinChannel(null, CallManager.channelOf(2, 10), null, 2));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, time.getVisibility());

        mira.leaveChannel();
        ShadowLooper.idleMainLooper();
        assertTrue(call.get().isFinishing());
        call.pause().stop().destroy();
        assertFalse(AudioChatActivity.isChatting);
    }

    /** The floating window's timer shows the running call time, not a blank text. */
    @Test
    public void floatWindowShowsTheCallTime() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FloatWinfowServices.class);
        intent.putExtra("rangeTime", android.os.SystemClock.elapsedRealtime() - 65_000);
        FloatWinfowServices service = Robolectric.buildService(FloatWinfowServices.class, intent).create().bind().get();
        Chronometer time = ReflectionHelpers.getField(service, "timeChronometer");
        assertEquals("01:05", time.getText().toString());
    }
}
