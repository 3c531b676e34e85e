package com.ixlania.chat.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.rtc.RtcEngineEventHandler;
import com.ixlania.chat.rtc.RtcManager;
import com.ixlania.chat.view.recycle.MultiTypeAdapter;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A multi-person room: a grid of seats over the room's RTC channel ("room_id"; "from_type" 1 is
 * the room's owner, who manages it; "chat_room_id" is its IM group). Whoever is in the channel
 * takes a free seat, the current user first. Subclasses give the layout (with view_rv) and the
 * seat adapter in initChatRv().
 */
public abstract class MultipleVideoActivity extends BaseActivity implements View.OnClickListener, RtcEngineEventHandler {
    private static final int SEAT_COUNT = 6;

    protected MultiTypeAdapter adapter;
    protected ChatInfo chatInfo;
    protected final EventHandler eventHandler = new EventHandler();
    protected boolean isManager;
    /** The current user's seat, once taken. */
    protected Member selfRole;
    protected RtcManager rtcManager;
    protected RecyclerView viewRv;
    protected final List<Member> seats = new ArrayList<>();

    public static class Member {
        public int userId;
        public boolean occupied;
        public boolean muted;
        /** Whether this member is heard (others' seats). */
        public boolean speakerOn = true;
        /** Whether the loudspeaker is used (own seat). */
        public boolean speakerToggle;
        String nickName;
        String avatarUrl;

        public String getNickName() {
            return nickName;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }
    }

    /** A free seat. */
    public static class IdleMember extends Member {
    }

    /** A taken seat. */
    public static class TalkingMember extends Member {
        TalkingMember(int userId) {
            this.userId = userId;
            this.occupied = true;
            this.nickName = String.valueOf(userId);
        }
    }

    /** The seat actions. */
    public class EventHandler {
        /** The manager takes a member off the seat; the member is no longer heard. */
        public void removeMember(Member member) {
            rtcManager.rtcEngine().muteRemoteAudioStream(member.userId, true);
            freeSeat(member.userId);
        }

        /** Own seat: the microphone off or on again. */
        public void toggleMute(Member member, ImageView muteBtn) {
            member.muted = !member.muted;
            rtcManager.rtcEngine().muteLocalAudioStream(member.muted);
            muteBtn.setImageResource(member.muted ? R.drawable.multiple_chat_mute_selected : R.drawable.multiple_chat_mute_unselected);
        }

        /** Another's seat: stop or start hearing that member. */
        public void toggleSpeaker(Member member, ImageView speakerBtn) {
            member.speakerOn = !member.speakerOn;
            rtcManager.rtcEngine().muteRemoteAudioStream(member.userId, !member.speakerOn);
            speakerBtn.setImageResource(member.speakerOn ? R.drawable.multiple_chat_speaker_selected : R.drawable.multiple_chat_speaker_unselected);
        }
    }

    protected abstract void initChatRv();

    @Override
    protected void onContentAdded() {
        needHeader(false);
        isManager = getIntent().getIntExtra("from_type", 0) == 1;
        chatInfo = new ChatInfo();
        chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
        chatInfo.setId(String.valueOf(getIntent().getIntExtra("chat_room_id", 0)));
        chatInfo.setChatName(String.valueOf(getIntent().getIntExtra("room_id", 0)));
        viewRv = findViewById(R.id.view_rv);
        for (int i = 0; i < SEAT_COUNT; i++) {
            seats.add(new IdleMember());
        }
        initChatRv();
        adapter.setData(seats);
        rtcManager = RtcManager.get();
        rtcManager.addRtcHandler(this);
        rtcManager.joinChannel("room_" + getIntent().getIntExtra("room_id", 0), AppManager.getInstance().getUserInfo().t_id);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.finish_btn) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rtcManager != null) {
            rtcManager.removeRtcHandler(this);
            rtcManager.leaveChannel();
        }
    }

    private Member takeSeat(int userId) {
        for (int i = 0; i < seats.size(); i++) {
            if (!seats.get(i).occupied) {
                Member member = new TalkingMember(userId);
                seats.set(i, member);
                adapter.notifyItemChanged(i);
                return member;
            }
        }
        return null;
    }

    private void freeSeat(int userId) {
        for (int i = 0; i < seats.size(); i++) {
            if (seats.get(i).occupied && seats.get(i).userId == userId) {
                seats.set(i, new IdleMember());
                adapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        selfRole = takeSeat(uid);
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        takeSeat(uid);
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        freeSeat(uid);
    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
    }
}
