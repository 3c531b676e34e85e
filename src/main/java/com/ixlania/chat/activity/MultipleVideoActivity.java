/*
 * Keeps a fixed list of six seat objects that the seat adapter and the RTC callbacks share.
 * Joining the channel, or another user joining, replaces the first free seat with a TalkingMember;
 * going offline or being removed puts an IdleMember back. Each of these events also appends an
 * ImCustomMessage notice to the messages list, tagged with the acting user's IM id. onContentAdded
 * runs in a fixed order: seats are filled with idle members, initChatRv must assign adapter, the
 * adapter gets the seat list, and only then is the RTC handler added and the channel joined. That
 * way the first callbacks find the seats and the adapter ready. onDestroy removes the handler
 * before leaving the channel.
 */
package com.ixlania.chat.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.ixlania.chat.adapter.ChatMessageAdapter;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.bean.GiftBean;
import com.ixlania.chat.bean.MansionUserInfoBean;
import com.ixlania.chat.dialog.MultipleGiftDialog;
import com.ixlania.chat.rtc.RtcEngineEventHandler;
import com.ixlania.chat.rtc.RtcManager;
import com.ixlania.chat.view.recycle.MultiTypeAdapter;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ImCustomMessage;
import com.tencent.qcloud.tuikit.tuisearch.bean.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A multi-person room: a grid of seats over the room's RTC channel ("room_id"; "from_type" 1 is
 * the room's owner, who manages it; "chat_room_id" is its IM group). Whoever is in the channel
 * takes a free seat, the current user first. Subclasses give the layout (with view_rv) and the
 * seat adapter in initChatRv().
 */
public abstract class MultipleVideoActivity extends BaseActivity implements View.OnClickListener, RtcEngineEventHandler {
    /**
     * Fixed room size. When all six seats are taken, takeSeat returns null and a newcomer gets no
     * seat.
     */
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
    /** The room's messages (gifts, joins, leaves, kicks), shown where a subclass sets the adapter. */
    protected final List<MessageInfo> messages = new ArrayList<>();
    protected ChatMessageAdapter messageAdapter;

    /**
     * Seat state, one object per seat. A seat is replaced rather than edited when it changes
     * owner, while the mute and speaker flags are toggled in place.
     */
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
        /**
         * A new seat starts occupied, with the user id as its display name; user 57 shows "57".
         */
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
            // Remote audio is muted before the seat is freed. The kick notice comes from the
            // current user, with the removed member as the other party.
            rtcManager.rtcEngine().muteRemoteAudioStream(member.userId, true);
            freeSeat(member.userId);
            addRoomMessage(AppManager.getInstance().getUserInfo().t_id, notice("kickUser", member.userId, member.getNickName()));
        }

        /** Own seat: the microphone off or on again. */
        public void toggleMute(Member member, ImageView muteBtn) {
            // Flips the flag, then mutes or unmutes the local microphone to match and swaps the
            // button image; the flag is the only record of this state.
            member.muted = !member.muted;
            rtcManager.rtcEngine().muteLocalAudioStream(member.muted);
            muteBtn.setImageResource(member.muted ? R.drawable.multiple_chat_mute_selected : R.drawable.multiple_chat_mute_unselected);
        }

        /** Another's seat: stop or start hearing that member. */
        public void toggleSpeaker(Member member, ImageView speakerBtn) {
            member.speakerOn = !member.speakerOn;
            // speakerOn true means the remote stream plays, which is why the flag is negated for
            // the mute call.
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
        // Six idle placeholders are added before initChatRv, so the adapter always sees six
        // entries.
        for (int i = 0; i < SEAT_COUNT; i++) {
            seats.add(new IdleMember());
        }
        initChatRv();
        // adapter is null here unless initChatRv assigned it.
        adapter.setData(seats);
        rtcManager = RtcManager.get();
        // The handler is added before joining so that onJoinChannelSuccess reaches this screen.
        rtcManager.addRtcHandler(this);
        // The channel name is "room_" plus the room id: room 42 joins "room_42", and a missing
        // extra joins "room_0". The current user's t_id is passed as the uid.
        rtcManager.joinChannel("room_" + getIntent().getIntExtra("room_id", 0), AppManager.getInstance().getUserInfo().t_id);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.finish_btn) {
            finish();
        } else if (v.getId() == R.id.gift_iv) {
            showGiftDialog();
        }
    }

    /** The gift sheet for everyone else on a seat; each sent gift becomes a room message. */
    private void showGiftDialog() {
        List<MansionUserInfoBean> users = new ArrayList<>();
        for (Member member : seats) {
            // Compared by identity, which leaves out the user's own seat. If selfRole is null
            // because no seat was free, every occupied seat is offered.
            if (member.occupied && member != selfRole) {
                MansionUserInfoBean bean = new MansionUserInfoBean();
                bean.t_id = member.userId;
                users.add(bean);
            }
        }
        new MultipleGiftDialog(this, users) {
            @Override
            public void onGiftSent(GiftBean gift, int count, List<MansionUserInfoBean> receivers) {
                for (MansionUserInfoBean receiver : receivers) {
                    // Gift notices use type "1" and the receiver's id, as text, in place of a
                    // name; the gift's name and still image are then copied onto the notice.
                    ImCustomMessage notice = notice("1", receiver.t_id, String.valueOf(receiver.t_id));
                    notice.gift_name = gift.t_gift_name;
                    notice.gift_still_url = gift.t_gift_still_url;
                    addRoomMessage(AppManager.getInstance().getUserInfo().t_id, notice);
                }
            }
        }.show();
    }

    private static ImCustomMessage notice(String type, int otherId, String otherName) {
        ImCustomMessage notice = new ImCustomMessage();
        notice.type = type;
        notice.otherId = otherId;
        notice.otherName = otherName;
        return notice;
    }

    /** A room message from the user (t_id; the IM id is t_id + 10000). */
    protected void addRoomMessage(int fromId, ImCustomMessage notice) {
        MessageInfo info = new MessageInfo();
        // The IM id is t_id plus 10000; t_id 123 becomes "10123".
        info.setFromUser(String.valueOf(fromId + 10000));
        info.setExtra(notice);
        messages.add(info);
        // The list grows even when no message adapter is set, so an adapter attached later still
        // sees earlier messages.
        if (messageAdapter != null) {
            messageAdapter.notifyItemInserted(messages.size() - 1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rtcManager != null) {
            // The handler is removed first so that no seat callbacks run while the channel is
            // being left.
            rtcManager.removeRtcHandler(this);
            rtcManager.leaveChannel();
        }
    }

    private Member takeSeat(int userId) {
        // Scans in seat order and fills the lowest free index; with seats 0 and 1 taken, the
        // newcomer gets seat 2.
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
            // Frees every seat held by that id, not just the first one.
            if (seats.get(i).occupied && seats.get(i).userId == userId) {
                seats.set(i, new IdleMember());
                adapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        // uid here is the current user's. Its seat becomes selfRole, or selfRole is null when the
        // room is full.
        selfRole = takeSeat(uid);
        addRoomMessage(uid, notice("joined", 0, null));
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        takeSeat(uid);
        addRoomMessage(uid, notice("joined", 0, null));
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        // A user without a seat who goes offline still adds a leave notice.
        freeSeat(uid);
        addRoomMessage(uid, notice("leaved", 0, null));
    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
    }
}
