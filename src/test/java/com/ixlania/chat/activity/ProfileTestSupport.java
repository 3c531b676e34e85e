package com.ixlania.chat.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.bean.ChatUserInfo;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import http.HttpClient;
import stubserver.backend.BackendServer;

/**
 * The backend stand-in behind the app's HTTP layer, with the seeded user Tom (t_id 10) logged in.
 */
public abstract class ProfileTestSupport {
    protected final BackendServer backend = new BackendServer();

    @Before
    public void startBackendAndLogIn() throws Exception {
        HttpClient.setBaseUrl(backend.start(0));
        JSONObject tom = backend.store().user(10);
        backend.store().login(tom);
        ChatUserInfo user = JSON.parseObject(tom.toJSONString(), ChatUserInfo.class);
        AppManager.getInstance().setUserInfo(user);
        AppManager.getInstance().setToken(user.t_token);
    }

    @After
    public void stopBackend() {
        HttpClient.setBaseUrl(null);
        backend.stop();
    }

    /** Runs the main looper until the condition holds or about 5 s pass; returns the condition. */
    protected static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        return condition.getAsBoolean();
    }
}
