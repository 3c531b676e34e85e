/*
 * Robolectric tests for AvatarHelper.sendText on the IM SDK, using AppManager as the application.
 * App user ids map to IM ids by the pattern the assertions show: user 10 logs in as "10010" and
 * the chat with user 3 is "c2c_10003". Conversations persist across tests, so unread counts are
 * compared against a value read before sending. This is done by switching the app user to the peer
 * and asking the SDK for its total unread count.
 */
package com.ixlania.chat.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.bean.ChatUserInfo;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppManager.class)
public class AvatarHelperTest {

    /**
     * Builds a minimal logged-in user; the token only has to be non-empty and distinct per id.
     */
    private static ChatUserInfo user(int id) {
        ChatUserInfo user = new ChatUserInfo();
        user.t_id = id;
        user.t_token = "tok-" + id;
        return user;
    }

    /**
     * Idles the main looper up to 50 times until the reference is set, and returns null if it
     * never is, so callers fail on the assertion instead of hanging.
     */
    private static <T> T await(AtomicReference<T> ref) {
        for (int i = 0; i < 50 && ref.get() == null; i++) {
            ShadowLooper.idleMainLooper();
        }
        return ref.get();
    }

    /**
     * Adapts an AtomicReference to an SDK callback; any SDK error throws, which fails the running
     * test with the error code and text.
     */
    private static <T> V2TIMValueCallback<T> into(AtomicReference<T> ref) {
        return new V2TIMValueCallback<T>() {
            @Override
            public void onSuccess(T value) {
                ref.set(value);
            }

            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(code + " " + desc);
            }
        };
    }

    /**
     * Switching the app user moves the IM login to that user, and idling lets that switch finish
     * before the total unread count of that user's conversations is requested.
     */
    private static long unreadOf(int appUserId) {
        AppManager.getInstance().setUserInfo(user(appUserId));
        ShadowLooper.idleMainLooper();
        AtomicReference<Long> total = new AtomicReference<>();
        V2TIMManager.getConversationManager().getTotalUnreadMessageCount(into(total));
        return await(total);
    }

    @Test
    public void sentTextLandsInBothConversationsAndRaisesThePeersUnreadCount() {
        // Read first because earlier tests may already have left unread messages for user 3.
        long before = unreadOf(3);

        AppManager.getInstance().setUserInfo(user(10));
        AtomicReference<Boolean> sent = new AtomicReference<>();
        AvatarHelper.sendText(3, "hello Yan", sent::set);
        assertTrue(await(sent));

        // Sending as app user 10 leaves the IM logged in as "10010".
        assertEquals("10010", V2TIMManager.getInstance().getLoginUser());
        AtomicReference<List<V2TIMConversation>> mine = new AtomicReference<>();
        V2TIMManager.getConversationManager().getConversationList(Collections.singletonList("c2c_10003"), into(mine));
        V2TIMConversation conversation = await(mine).get(0);
        assertEquals("hello Yan", conversation.getLastMessage().getTextElem().getText());
        // The sender's own copy of the conversation carries the text but counts nothing as unread.
        assertEquals(0, conversation.getUnreadCount());

        // Only the receiver, user 3, gains one unread message.
        assertEquals(before + 1, unreadOf(3));
    }

    @Test
    public void sendingWithoutALoggedInUserAnswersFalse() {
        // User id 0 together with an IM logout leaves nobody to send as, and sendText must still
        // call back, with false.
        AppManager.getInstance().setUserInfo(user(0));
        V2TIMManager.getInstance().logout(null);
        AtomicReference<Boolean> sent = new AtomicReference<>();

        AvatarHelper.sendText(3, "nobody", sent::set);

        assertFalse(await(sent));
    }
}
