/*
 * Enters voice room 8 as user 10 with from_type 1, then makes two more RtcEngine instances join
 * "room_8" as uids 1 and 2 so the room receives member events. The member in seat index 1 is
 * removed through the activity's own event handler and uid 2 leaves. The message list is then laid
 * out so its rows exist, and four of its five lines are compared. No backend server is started
 * here; user 10 is placed straight into AppManager.
 */
package com.ixlania.chat.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.bean.ChatUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/** The voice room's message list: joins, a kick and a leave, as the room's owner sees them. */
@RunWith(RobolectricTestRunner.class)
public class RoomMessagesTest {

    @Test
    public void messageListShowsJoinsKickAndLeave() {
        ChatUserInfo tom = new ChatUserInfo();
        tom.t_id = 10;
        // Set before the activity is built so the room sees user 10 as the current user when it is
        // created.
        AppManager.getInstance().setUserInfo(tom);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultipleAudioActivity.class)
                .putExtra("from_type", 1).putExtra("room_id", 8);
        // The extras select the room and the entry type the activity reads on creation.
        MultipleAudioActivity room = Robolectric.buildActivity(MultipleAudioActivity.class, intent).setup().get();
        RtcEngine lena = RtcEngine.create(room, "", new IRtcEngineEventHandler() {
        });
        lena.joinChannel(null, "room_8", null, 1);
        RtcEngine mira = RtcEngine.create(room, "", new IRtcEngineEventHandler() {
        });
        mira.joinChannel(null, "room_8", null, 2);
        // Join callbacks reach the activity through the main looper; without idling, the join
        // lines would not be in the list yet.
        ShadowLooper.idleMainLooper();
        // Removing a member through the activity's handler should produce the kick line checked at
        // position 3.
        room.eventHandler.removeMember(room.seats.get(1));
        mira.leaveChannel();
        // Flushes the leave event so that its line is added before the list is read.
        ShadowLooper.idleMainLooper();

        RecyclerView messages = room.findViewById(R.id.message_rv);
        // A RecyclerView makes no view holders until it has been measured and laid out; without
        // this, findViewHolderForAdapterPosition returns null.
        messages.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        messages.layout(0, 0, 720, 1280);
        // The five lines are: own entry, two joins, the kick and the leave. Position 2, the second
        // join, is not checked.
        assertEquals(5, messages.getAdapter().getItemCount());
        assertEquals("我进入房间", line(messages, 0));
        // The join line expects uid 1 shown as 10001, and the leave line expects uid 2 shown as
        // 10002, while the kick line names the seat's 1 directly.
        assertEquals("10001进入房间", line(messages, 1));
        assertEquals("我已将1移出房间", line(messages, 3));
        assertEquals("10002离开了房间", line(messages, 4));
        // Releases the engine that is still joined, since only mira left during the test.
        lena.leaveChannel();
    }

    private static String line(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.content_tv)).getText().toString();
    }
}
