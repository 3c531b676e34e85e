/*
 * Robolectric tests showing how an incoming IM message reaches user 10 depending on where the app
 * is. When the process reports itself as cached, one system notification is posted with the
 * sender's nickname as title and the message as text. When an activity is on screen, the
 * process-wide magnet bubble is shown over that activity and carries the pending message as its
 * tag. Both tests deliver a message from IM user "10025" and then idle the main looper while
 * background work finishes.
 */
package com.ixlania.chat.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.bean.ChatUserInfo;
import com.tencent.imsdk.v2.V2TIMManager;

import app.magnet.bubble.MagnetBubbleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatNotificationManagerTest {

    @Test
    public void incomingMessageInBackgroundPostsNotification() throws Exception {
        AppManager app = AppManager.getInstance();
        ChatUserInfo user = new ChatUserInfo();
        user.t_id = 10;
        user.t_token = "token-10";
        app.setUserInfo(user);
        // Lets the work started by setting the user finish before a message arrives.
        ShadowLooper.idleMainLooper();
        ActivityManager.RunningAppProcessInfo own = new ActivityManager.RunningAppProcessInfo();
        own.pid = android.os.Process.myPid();
        own.processName = app.getPackageName();
        // Marking the app's own process as cached makes it count as in the background, which
        // selects the notification path.
        own.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(own));

        V2TIMManager.deliverIncomingForStandIn("10025", "Amy", null, "在吗");
        // About one second of looper and background time for the message to be handled and the
        // notification to post.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        // Exactly one notification means the message was posted once.
        assertEquals(1, posted.size());
        assertEquals("Amy", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("在吗", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void incomingMessageInTheAppShowsTheBubble() throws Exception {
        ChatUserInfo user = new ChatUserInfo();
        user.t_id = 10;
        user.t_token = "token-10";
        AppManager.getInstance().setUserInfo(user);
        // This started activity is the screen the bubble is expected to attach to.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        MagnetBubbleManager bubble = MagnetBubbleManager.getInstance();
        // The bubble is one per process: clear what earlier tests' screens left on it.
        bubble.setEnabled(true);
        // The bubble is cleared of any earlier showing state, so only this test's message can make
        // it show.
        bubble.setShowing(false);
        // Pending messages from earlier tests are dropped so the bubble's tag holds this message.
        com.ixlania.chat.helper.ChatNotificationManager.clearPendingMessages();

        V2TIMManager.deliverIncomingForStandIn("10025", "Amy", null, "hi");
        // Stops idling as soon as the bubble shows, with the same one-second limit.
        for (int i = 0; i < 50 && !bubble.getShowing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        assertTrue(bubble.getShowing());
        assertSame(screen, bubble.getActivity());
        com.ixlania.chat.helper.ChatNotificationManager.PendingMessage shown =
                (com.ixlania.chat.helper.ChatNotificationManager.PendingMessage) bubble.getTag();
        assertEquals("Amy", shown.nickName);
        assertEquals("hi", shown.content);
    }
}
