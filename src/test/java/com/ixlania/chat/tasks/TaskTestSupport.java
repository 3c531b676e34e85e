package com.ixlania.chat.tasks;

import com.alibaba.fastjson.JSON;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.bean.ChatUserInfo;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stubserver.backend.BackendServer;

/** Logs a seeded user in against the backend stand-in and waits for replies on the main looper. */
final class TaskTestSupport {
    private TaskTestSupport() {
    }

    static void login(BackendServer server, int userId) {
        server.store().login(server.store().user(userId));
        AppManager.getInstance().setUserInfo(JSON.parseObject(server.store().user(userId).toJSONString(), ChatUserInfo.class));
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }
}
