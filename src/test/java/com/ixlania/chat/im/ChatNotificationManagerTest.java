package com.ixlania.chat.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;

import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.bean.ChatUserInfo;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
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
        ShadowLooper.idleMainLooper();
        ActivityManager.RunningTaskInfo other = new ActivityManager.RunningTaskInfo();
        other.topActivity = new ComponentName("com.other.app", "com.other.app.Main");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(other));

        V2TIMManager.deliverIncomingForStandIn("10025", "Amy", null, "在吗");
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Amy", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("在吗", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
    }
}
