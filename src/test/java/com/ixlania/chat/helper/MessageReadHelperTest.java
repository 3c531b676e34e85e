/*
 * A Robolectric test checking that MessageReadHelper.markRead, run against a local backend server
 * as user 10, invokes its callback exactly once.
 */
package com.ixlania.chat.helper;

import static org.junit.Assert.assertEquals;

import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.bean.ChatUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicInteger;

import http.HttpClient;
import stubserver.backend.BackendServer;

/** Marking the chat as read tells its caller once, after the call log and both read requests. */
@RunWith(RobolectricTestRunner.class)
public class MessageReadHelperTest {

    @Test
    public void markReadCallsBackOnce() throws Exception {
        // The server lives only for this test and is stopped in the finally block even when the
        // assertion fails.
        BackendServer backend = new BackendServer();
        HttpClient.setBaseUrl(backend.start(0));
        try {
            ChatUserInfo tom = new ChatUserInfo();
            tom.t_id = 10;
            tom.t_token = backend.store().login(backend.store().user(10));
            AppManager.getInstance().setUserInfo(tom);
            AtomicInteger calls = new AtomicInteger();
            MessageReadHelper.markRead(data -> calls.incrementAndGet());
            // Runs about two seconds of main-looper work so that every background request and
            // posted callback completes, which would also surface a late second callback.
            for (int i = 0; i < 100; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            assertEquals(1, calls.get());
        } finally {
            // Resets the client address so later tests do not use the stopped server.
            HttpClient.setBaseUrl(null);
            backend.stop();
        }
    }
}
