/*
 * Drives the voice room, the invite dialog and the room grid's quick tile under Robolectric. Each
 * test first stores a ChatUserInfo in the AppManager singleton as the current user, and the
 * screens read it from there. The seat test joins a second RtcEngine to the room's channel so the
 * room sees a remote user, then works the seat list and the room's buttons. The tile test points
 * HttpClient at a freshly started BackendServer and polls the main looper, because the replies
 * arrive off the main thread.
 */
package com.ixlania.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.ixlania.chat.adapter.BigHouseAdapter;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.bean.ChatUserInfo;
import com.ixlania.chat.bean.LiveBean;
import com.ixlania.chat.dialog.InviteDialog;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import http.HttpClient;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import stubserver.backend.BackendServer;

/** The voice room's seats as its owner sees them, and the room grid's quick tile over the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VoiceRoomTest {

    @Test
    public void ownerSeatsAGuestThenMutesAndRemovesHer() {
        // User 10 is set before the activity is built, because the test expects seat 0 to hold
        // that id once the room opens.
        login(10);
        // Room id 7 pairs with the channel name "room_7" that the second engine joins below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultipleAudioActivity.class)
                .putExtra("from_type", 1).putExtra("room_id", 7);
        MultipleAudioActivity room = Robolectric.buildActivity(MultipleAudioActivity.class, intent).setup().get();
        // A second engine plays the guest with uid 1; its event handler overrides nothing, so its
        // callbacks are ignored.
        RtcEngine lena = RtcEngine.create(room, "", new IRtcEngineEventHandler() {
        });
        lena.joinChannel(null, "room_7", null, 1);
        // Runs the queued main-thread work so the room's join callback has filled seat 1 before
        // the checks.
        ShadowLooper.idleMainLooper();
        assertEquals(10, room.seats.get(0).userId);
        assertTrue(room.seats.get(1).occupied);
        assertEquals(1, room.seats.get(1).userId);

        // The list is never attached to a window here, so without a manual measure and layout
        // findViewHolderForAdapterPosition would return null.
        layout(room.viewRv);
        // The speaker button on seat 1 is expected to mute remote uid 1 in the room's own engine,
        // reached through rtcManager.
        room.viewRv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.speaker_btn).performClick();
        assertTrue(room.rtcManager.rtcEngine().isRemoteAudioMuted(1));
        room.muteIv.performClick();
        assertTrue(room.rtcManager.rtcEngine().isLocalAudioMuted());
        room.speakerIv.performClick();
        assertTrue(room.rtcManager.rtcEngine().isSpeakerphoneEnabled());

        // Removing the guest frees seat 1, but seat 0 keeps the owner.
        room.viewRv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.remove_btn).performClick();
        assertFalse(room.seats.get(1).occupied);
        lena.leaveChannel();
    }

    @Test
    public void ownerInvitesAnIdTooLongForANumberAndIsToldItFailed() {
        login(10);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setChatName("7");
        new InviteDialog(host, chatInfo).show();
        AlertDialog invite = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) Shadows.shadowOf(invite).getView()).setText("12345678901");
        invite.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The toast is posted to the main looper, so it is idled before the latest toast is read.
        ShadowLooper.idleMainLooper();
        assertEquals("邀请失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anchorOpensHerSpeedDatingRoomFromTheQuickTile() throws Exception {
        BackendServer backend = new BackendServer();
        // The address returned by start becomes HttpClient's base so the app's requests reach this
        // server; the finally block clears it and stops the server even when an assertion fails.
        HttpClient.setBaseUrl(backend.start(0));
        try {
            ChatUserInfo lena = login(1);
            // Sex 0, role 1 and a token that the server's store issued for user 1 make the
            // requests count as that user.
            lena.t_sex = 0;
            lena.t_role = 1;
            lena.t_token = backend.store().login(backend.store().user(1));
            BigHouseActivity host = Robolectric.buildActivity(BigHouseActivity.class).setup().get();
            BigHouseAdapter adapter = new BigHouseAdapter(host);
            // Two blank rooms fill the adapter; the holder is created with the view type of
            // position 0 and bound there.
            adapter.setRooms(Arrays.asList(new LiveBean(), new LiveBean()));
            FrameLayout parent = new FrameLayout(host);
            RecyclerView.ViewHolder tile = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
            adapter.onBindViewHolder(tile, 0);
            // The click is expected to fetch a room from the server and then start
            // QuickVideoChatActivity, which happens asynchronously.
            tile.itemView.findViewById(R.id.content_fl).performClick();

            waitFor(() -> Shadows.shadowOf(host).peekNextStartedActivity() != null);
            Intent started = Shadows.shadowOf(host).getNextStartedActivity();
            assertEquals(QuickVideoChatActivity.class.getName(), started.getComponent().getClassName());
            // The room_id extra must equal the roomId that the server stored in its rooms table
            // for user 1.
            assertEquals(backend.store().find("rooms", "userId", 1).getIntValue("roomId"), started.getIntExtra("room_id", 0));
            adapter.pauseFlipping();
        } finally {
            HttpClient.setBaseUrl(null);
            backend.stop();
        }
    }

    /**
     * Only t_id is filled; the same object is returned so callers can set more fields on it.
     */
    private static ChatUserInfo login(int id) {
        ChatUserInfo user = new ChatUserInfo();
        user.t_id = id;
        AppManager.getInstance().setUserInfo(user);
        return user;
    }

    /**
     * 720 by 1280 exact specs, laid out at the origin, give the RecyclerView room to create
     * holders for its visible positions.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    /**
     * Up to 250 rounds of idling plus a 20 ms sleep, about 5 s; on timeout it returns quietly and
     * the next assertion reports the failure.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
