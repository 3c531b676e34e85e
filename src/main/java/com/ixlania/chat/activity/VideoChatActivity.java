/*
 * Runs the video call with the user passed as "other_id": it loads that user's profile into the
 * header and info card, joins the channel shared by both users, and shows a waiting overlay until
 * the other side's RTC uid arrives. While the screen lives, it receives RTC events through the
 * handler interface and IM text messages through a listener. It undoes both registrations and
 * leaves the channel in onDestroy. Closing the screen, whether by hang-up or because the other
 * user went offline, sets the static flag back to false.
 */
package com.ixlania.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixlania.chat.R;
import com.ixlania.chat.adapter.ChatMessageAdapter2;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.bean.ChatMessageBean;
import com.ixlania.chat.binding.VideoChatBinding;
import com.ixlania.chat.call.CallManager;
import com.ixlania.chat.rtc.RtcEngineEventHandler;
import com.ixlania.chat.rtc.RtcManager;
import com.ixlania.chat.util.TextFormat;
import com.ixlania.chat.util.ToastUtil2;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * The video call with "other_id": joins the two users' channel and waits for the other side;
 * microphone and camera switches, hang-up, and the other side's texts shown over the video.
 */
public class VideoChatActivity extends BaseActivity implements RtcEngineEventHandler {
    /** True while a call of this kind is on screen. */
    public static boolean isChatting;

    private VideoChatBinding binding;
    /**
     * App id of the other user, read from the extra and 0 when absent. The RTC callbacks compare
     * uids against it, since each side joins the channel with its own app id.
     */
    private int otherId;
    private ChatMessageAdapter2 textAdapter;
    /**
     * Kept in a field so that the same instance can be added in onContentAdded and removed in
     * onDestroy.
     */
    private final V2TIMAdvancedMsgListener textListener = new V2TIMAdvancedMsgListener() {
        // Only text messages from the other user reach the list. For otherId 52, the sender must
        // be "10052". Messages from anyone else, and messages without a text element, are dropped.
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            // IM ids are the app ids plus 10000.
            if (String.valueOf(otherId + 10000).equals(msg.getSender()) && msg.getTextElem() != null) {
                ChatMessageBean bean = new ChatMessageBean();
                bean.textContent = msg.getTextElem().getText();
                textAdapter.addMessage(bean);
            }
        }
    };

    /**
     * The other user's app id travels as the "other_id" extra, which onContentAdded reads back.
     */
    public static void start(Activity activity, int otherId) {
        Intent intent = new Intent(activity, VideoChatActivity.class);
        intent.putExtra("other_id", otherId);
        activity.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        binding = VideoChatBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        isChatting = true;
        otherId = getIntent().getIntExtra("other_id", 0);
        // The callback fills both the top bar and the info card from the same profile.
        CallManager.loadOtherUser(this, otherId, other -> {
            binding.otherNameTv.setText(other.t_nickName);
            binding.infoNickTv.setText(other.t_nickName);
            binding.infoAgeTv.setText(TextFormat.formatAge(other.t_age));
            binding.cityTv.setText(other.t_city);
            CallManager.showHead(this, other.t_handImg, binding.otherHeadIv);
            CallManager.showHead(this, other.t_handImg, binding.infoHeadIv);
        });
        // Waiting state: the overlay stays up until onUserJoined sees the other uid.
        binding.callingFl.setVisibility(View.VISIBLE);
        binding.desTv.setText(R.string.call_waiting);
        binding.otherCameraDisable.setVisibility(View.GONE);
        textAdapter = new ChatMessageAdapter2(this);
        binding.textListRv.setLayoutManager(new LinearLayoutManager(this));
        binding.textListRv.setAdapter(textAdapter);
        binding.hangUpIv.setOnClickListener(v -> finish());
        binding.hangUpTv.setOnClickListener(v -> finish());
        // The icon's selected state means "muted", so each tap flips it and passes the new state
        // to the engine.
        binding.closeMicroIv.setOnClickListener(v -> {
            v.setSelected(!v.isSelected());
            RtcManager.get().rtcEngine().muteLocalAudioStream(v.isSelected());
        });
        // One listener serves both the icon and its label. Because the state lives only in
        // closeCameraIv's selected flag, a tap on either keeps them in step.
        View.OnClickListener camera = v -> {
            binding.closeCameraIv.setSelected(!binding.closeCameraIv.isSelected());
            RtcManager.get().rtcEngine().muteLocalVideoStream(binding.closeCameraIv.isSelected());
        };
        binding.closeCameraIv.setOnClickListener(camera);
        binding.closeCameraTv.setOnClickListener(camera);
        V2TIMManager.getMessageManager().addAdvancedMsgListener(textListener);
        int selfId = AppManager.getInstance().getUserInfo().t_id;
        // The handler is added before joining so that the join's callbacks reach this screen. The
        // channel name is derived from both ids, so either side computes the same one.
        RtcManager.get().addRtcHandler(this);
        RtcManager.get().joinChannel(CallManager.channelOf(selfId, otherId), selfId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each step reverses a registration made in onContentAdded.
        isChatting = false;
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(textListener);
        RtcManager.get().removeRtcHandler(this);
        RtcManager.get().leaveChannel();
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        // Only the other user's arrival ends the waiting state. Other uids are ignored.
        if (uid == otherId) {
            binding.callingFl.setVisibility(View.GONE);
            binding.desTv.setText(R.string.call_connected);
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        // When the other side leaves, a toast is shown and the screen finishes, which leaves the
        // channel through onDestroy.
        if (uid == otherId) {
            ToastUtil2.showToast(R.string.call_ended);
            finish();
        }
    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
        // Shows the "camera off" cover while the other user's video is muted.
        if (uid == otherId) {
            binding.otherCameraDisable.setVisibility(muted ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
    }
}
