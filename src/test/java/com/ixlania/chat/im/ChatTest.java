/*
 * Drives one chat round trip in ChatActivity: a backend is started with HttpClient pointed at it,
 * user 10 is logged in, and a C2C ChatInfo for 10002 goes in the launch intent. A typed message is
 * sent and must appear as row 0, and an injected incoming reply must appear as row 1, not marked
 * as self. The finally block resets the base URL before stopping the server.
 */
package com.ixlania.chat.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.ixlania.chat.R;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.bean.ChatUserInfo;
import com.ixlania.chat.helper.AvatarHelper;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.ui.view.ChatView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import http.HttpClient;
import stubserver.backend.BackendServer;

/** Tom chats with Mira (not a service account): the normal chat sends over IM and shows her answer. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Test
    public void sendsAndReceivesInTheNormalChat() throws Exception {
        BackendServer backend = new BackendServer();
        HttpClient.setBaseUrl(backend.start(0));
        try {
            ChatUserInfo tom = new ChatUserInfo();
            tom.t_id = 10;
            // The token is issued by the server's own store, so the screen's requests act as user
            // 10.
            tom.t_token = backend.store().login(backend.store().user(10));
            AppManager.getInstance().setUserInfo(tom);
            AvatarHelper.refresh();
            ChatInfo mira = new ChatInfo();
            mira.setType(V2TIMConversation.V2TIM_C2C);
            mira.setId("10002");
            mira.setChatName("Mira");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("chatInfo", mira);
            ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
            waitFor(() -> activity.findViewById(R.id.chat_layout) != null);
            ChatView chat = activity.findViewById(R.id.chat_layout);
            // Mira is an ordinary contact, so the service bar stays hidden.
            assertEquals(View.GONE, activity.findViewById(R.id.ll_service).getVisibility());

            // find returns the first EditText and Button in depth-first order, so a layout that
            // put another button earlier would send this click elsewhere.
            find(chat, EditText.class).setText("hello Mira");
            find(chat, Button.class).performClick();
            waitFor(() -> chat.getMessageLayout().getRows().size() == 1);
            assertEquals("hello Mira", chat.getMessageLayout().getRows().get(0).getText());

            V2TIMManager.deliverIncomingForStandIn("10002", "Mira", null, "hi Tom");
            waitFor(() -> chat.getMessageLayout().getRows().size() == 2);
            assertTrue(!chat.getMessageLayout().getRows().get(1).isSelf());
        } finally {
            HttpClient.setBaseUrl(null);
            backend.stop();
        }
    }

    /**
     * Returns view itself if it has the type, else the first match among its children in child
     * order, recursing depth-first; it returns null when the subtree has none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Runs up to 250 rounds of 20 ms, about 5 s, draining the main looper each round so posted
     * callbacks run. A timeout does not fail here; the next assertion reports it.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
