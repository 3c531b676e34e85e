/*
 * Sends one signed, encrypted login request through the app's own HTTP client to a local backend
 * server. The server is started on a free port before each test and stopped after it. The callback
 * stores the parsed response in an AtomicReference because it may run off the test thread, and the
 * loop idles the main looper until the response arrives. The reply is then checked against the
 * server's own user store.
 */
package com.ixlania.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.bean.ChatUserInfo;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.util.ParamSigner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import http.HttpClient;
import okhttp3.Call;
import stubserver.backend.BackendServer;

/**
 * The program's start: the backend stand-in behind the app's own HTTP layer.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final BackendServer backend = new BackendServer();

    @Before
    public void startBackend() throws Exception {
        // start(0) lets the server pick a free port and returns the base URL that the client is
        // set to.
        HttpClient.setBaseUrl(backend.start(0));
    }

    @After
    public void stopBackend() {
        // Reset to null so no later test keeps the stopped server's address.
        HttpClient.setBaseUrl(null);
        backend.stop();
    }

    /** A signed, encrypted one-key login reaches the stand-in, which decrypts it and answers the user. */
    @Test
    public void backendAnswersASignedEncryptedRequest() throws Exception {
        Map<String, String> params = new HashMap<>();
        // The server must map this token to user 10.
        params.put("token", "onekey:13900000010");
        AtomicReference<BaseResponse<ChatUserInfo>> reply = new AtomicReference<>();
        HttpClient.post().url("https://api.chat-backend.example/app/shanyanlogin.html")
                .addParams("param", ParamSigner.buildEncryptedParams(params)).build()
                .execute(new ResponseCallback<BaseResponse<ChatUserInfo>>() {
                    @Override
                    public void onResponse(BaseResponse<ChatUserInfo> response, int id) {
                        reply.set(response);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Any transport or parse error fails the test at once.
                        throw new AssertionError(e);
                    }
                });
        // Up to 250 rounds of 20 ms each, about five seconds.
        for (int i = 0; i < 250 && reply.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull(reply.get());
        assertEquals(1, reply.get().m_istatus);
        assertEquals(10, reply.get().m_object.t_id);
        assertEquals("Tom", reply.get().m_object.t_nickName);
        assertTrue(reply.get().m_object.t_token.length() > 0);
        // The token in the reply must match the one the server stored for user 10.
        assertEquals(reply.get().m_object.t_token, backend.store().user(10).getString("t_token"));
        assertNotNull(AppManager.getInstance());
    }
}
