/*
 * Checks FollowRequest against a BackendServer that each test starts. Before each test, HttpClient
 * is pointed at the server and user 10 is logged in with a token from the server's store; after
 * each test the base URL is cleared and the server stopped. The test follows user 2 and then
 * unfollows, waits after each request for the onFollowResult hook, and reads the store's follows
 * table to check the change.
 */
package com.ixlania.chat.call;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.bean.ChatUserInfo;
import com.ixlania.chat.base.BaseResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import http.HttpClient;
import stubserver.backend.BackendServer;

/** The follow button of another user's page, through the app's FollowRequest and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FollowRequestTest {
    /**
     * JUnit creates a new test instance for each test, so each test gets a fresh server with its
     * own store.
     */
    private final BackendServer backend = new BackendServer();

    @Before
    public void setUp() throws Exception {
        HttpClient.setBaseUrl(backend.start(0));
        ChatUserInfo tom = new ChatUserInfo();
        tom.t_id = 10;
        // A token issued by the store makes the server accept the requests as user 10.
        tom.t_token = backend.store().login(backend.store().user(10));
        AppManager.getInstance().setUserInfo(tom);
    }

    @After
    public void tearDown() {
        // The base URL is cleared so later tests do not send requests to this stopped server.
        HttpClient.setBaseUrl(null);
        backend.stop();
    }

    /** Follow then unfollow Mira: the stand-in's follows table follows the taps; the result hook runs each time. */
    @Test
    public void followAndUnfollowReachTheBackend() throws Exception {
        // An AtomicReference carries the result across threads; null means no result has arrived
        // yet.
        AtomicReference<Boolean> last = new AtomicReference<>();
        FollowRequest request = new FollowRequest() {
            @Override
            public void onFollowResult(BaseResponse response, boolean isFollow) {
                last.set(isFollow);
            }
        };
        // Following goes through follow and unfollowing goes through requestFollow, so both entry
        // points are covered.
        request.follow(2, true);
        waitFor(() -> last.get() != null);
        assertTrue(last.get());
        assertTrue(hasFollow(10, 2));

        // The reference is reset so the wait below sees the unfollow result, not the earlier one.
        last.set(null);
        request.requestFollow(2, false);
        waitFor(() -> last.get() != null);
        assertFalse(last.get());
        assertFalse(hasFollow(10, 2));
    }

    /**
     * Scans the follows rows for a matching userId and coverUserId; fastjson's getIntValue gives 0
     * for a missing key, so rows without those keys never match.
     */
    private boolean hasFollow(int from, int to) {
        for (Object o : backend.store().table("follows")) {
            com.alibaba.fastjson.JSONObject row = (com.alibaba.fastjson.JSONObject) o;
            if (row.getIntValue("userId") == from && row.getIntValue("coverUserId") == to) return true;
        }
        return false;
    }

    /**
     * Up to 250 rounds of idling and a 20 ms sleep, about 5 s, then it returns; the assertion that
     * follows reports a timeout.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
