/*
 * Runs a one-to-one voice call through RtcManager. onContentAdded shows the other user's profile,
 * registers this screen as an RTC event handler and joins the channel chosen from the two user
 * ids. The timer starts only when the other uid joins, and that uid going offline closes the
 * screen. The static isChatting flag is set on open and cleared in onDestroy, and the
 * floating-window binding is released whenever the screen returns to the front or closes.
 */
package com.ixlania.chat.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;

import com.ixlania.chat.R;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.binding.AudioChatBinding;
import com.ixlania.chat.call.CallManager;
import com.ixlania.chat.rtc.RtcEngineEventHandler;
import com.ixlania.chat.rtc.RtcManager;
import com.ixlania.chat.service.FloatWinfowServices;
import com.ixlania.chat.util.ToastUtil2;

/**
 * The voice call with "other_id": joins the two users' channel, waits for the other side, then
 * counts the call time; mute, speaker, the floating window and hang-up.
 */
public class AudioChatActivity extends BaseActivity implements RtcEngineEventHandler {
    /** True while a call of this kind is on screen. */
    public static boolean isChatting;

    private AudioChatBinding binding;
    private int otherId;
    /**
     * Non-null only while the floating-window service is bound, which also keeps it from being
     * bound twice.
     */
    private ServiceConnection floatConnection;

    public static void start(Activity activity, int otherId) {
        Intent intent = new Intent(activity, AudioChatActivity.class);
        intent.putExtra("other_id", otherId);
        activity.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        binding = AudioChatBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        isChatting = true;
        otherId = getIntent().getIntExtra("other_id", 0);
        // The profile loads asynchronously, so the name, signature and head image fill in when the
        // reply arrives.
        CallManager.loadOtherUser(this, otherId, other -> {
            binding.nameTv.setText(other.t_nickName);
            binding.signTv.setText(other.t_autograph);
            CallManager.showHead(this, other.t_handImg, binding.headIv);
        });
        // Until the other side joins, the answer button and the timer stay hidden and the waiting
        // text shows.
        binding.answerTv.setVisibility(View.GONE);
        binding.timeCh.setVisibility(View.GONE);
        binding.callingDesTv.setText(R.string.call_waiting);
        binding.leftHangUpTv.setOnClickListener(v -> finish());
        binding.middleHangUpTv.setOnClickListener(v -> finish());
        binding.muteTv.setOnClickListener(v -> {
            // The view's selected state is the mute flag: the first tap selects it and mutes the
            // local audio, and the next tap unmutes.
            v.setSelected(!v.isSelected());
            RtcManager.get().rtcEngine().muteLocalAudioStream(v.isSelected());
        });
        binding.speakerTv.setOnClickListener(v -> {
            v.setSelected(!v.isSelected());
            RtcManager.get().rtcEngine().setEnableSpeakerphone(v.isSelected());
        });
        binding.ivScale.setOnClickListener(v -> showFloatWindow());
        // The user's own id serves as the RTC uid and, together with otherId, picks the channel.
        int selfId = AppManager.getInstance().getUserInfo().t_id;
        // The handler is registered before joining, so events that follow the join reach this
        // screen.
        RtcManager.get().addRtcHandler(this);
        RtcManager.get().joinChannel(CallManager.channelOf(selfId, otherId), selfId);
    }

    /** Leaves the screen for the floating window, which keeps counting from the call's start. */
    private void showFloatWindow() {
        // Without overlay permission this only opens the settings page, and the user has to tap
        // again after granting it.
        if (!Settings.canDrawOverlays(this)) {
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
            return;
        }
        // Binds only once; a second tap while the service is bound just moves the task back.
        if (floatConnection == null) {
            floatConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                }
            };
            Intent intent = new Intent(this, FloatWinfowServices.class);
            // The timer's base is passed so the window counts from the same start. Before the
            // other side joins, onUserJoined has not set that base yet.
            intent.putExtra("rangeTime", binding.timeCh.getBase());
            bindService(intent, floatConnection, Context.BIND_AUTO_CREATE);
        }
        // The whole task goes to the background, so the floating window is what stays visible.
        moveTaskToBack(true);
    }

    private void hideFloatWindow() {
        if (floatConnection != null) {
            unbindService(floatConnection);
            floatConnection = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the front removes the floating window and clears the connection, so the
        // next shrink binds again.
        hideFloatWindow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is cleared, the window binding released, and the handler removed before leaving
        // the channel, so no events reach a destroyed screen.
        isChatting = false;
        hideFloatWindow();
        RtcManager.get().removeRtcHandler(this);
        RtcManager.get().leaveChannel();
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        // Only the expected peer counts; any other uid joining the channel is ignored.
        if (uid == otherId) {
            binding.callingDesTv.setText(R.string.call_connected);
            // The base is set at the moment the peer joins, so the timer shows connected time, not
            // waiting time.
            binding.timeCh.setBase(SystemClock.elapsedRealtime());
            binding.timeCh.setVisibility(View.VISIBLE);
            binding.timeCh.start();
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        // The peer going offline, for any reason, ends the call on this side.
        if (uid == otherId) {
            ToastUtil2.showToast(R.string.call_ended);
            finish();
        }
    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
    }
}
