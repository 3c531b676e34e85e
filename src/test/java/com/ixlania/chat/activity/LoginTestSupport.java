package com.ixlania.chat.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.Utils;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.bean.ChatUserInfo;
import com.ixlania.chat.helper.AppPrefs;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import http.HttpClient;
import stubserver.backend.BackendServer;

/** The backend stand-in, a phone (not an emulator) and a user logged in, for the login screens' tests. */
final class LoginTestSupport {

    private LoginTestSupport() {
    }

    static BackendServer startBackend() throws Exception {
        BackendServer server = new BackendServer();
        HttpClient.setBaseUrl(server.start(0));
        startUtilcode();
        return server;
    }

    /**
     * Starts utilcode on the main thread, as its own content provider does when the app starts on a
     * phone (Robolectric installs only the app's providers); its first use may be off the main thread.
     */
    static void startUtilcode() {
        Utils.init(RuntimeEnvironment.getApplication());
    }

    /** A dialer and a carrier, as on a phone, so DeviceUtils.isEmulator() answers false. */
    static void playAPhone() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName dialer = new ComponentName("com.android.dialer", "com.android.dialer.DialtactsActivity");
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        dial.addDataScheme("tel");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(dialer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(dialer, dial);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("China Mobile");
    }

    /** Logs in the backend's user as the app does after a login answer. */
    static ChatUserInfo logIn(BackendServer server, JSONObject user) {
        ChatUserInfo info = new ChatUserInfo();
        info.t_id = user.getIntValue("t_id");
        info.t_sex = user.getIntValue("t_sex");
        info.t_token = server.store().login(user);
        AppPrefs.saveLoginUser(RuntimeEnvironment.getApplication(), info);
        AppManager.getInstance().setUserInfo(info);
        return info;
    }

    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
