package com.ixlania.chat.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixlania.chat.bean.ChatUserInfo;
import com.ixlania.chat.helper.AppPrefs;
import com.ixlania.chat.helper.AvatarHelper;
import com.ixlania.chat.socket.ConnectHelper;
import com.ixlania.chat.startup.InitCoordinator;
import com.ixlania.chat.util.ForegroundMonitor;
import com.ixlania.chat.util.DeviceUtils;
import com.ixlania.chat.view.OneKeyLoginHelper;

import java.util.ArrayList;
import java.util.List;

import app.context.AppGlobals;

/**
 * The Application: holds the logged-in user and session values for the whole process, and sends
 * the user back to the login screen when the session ends.
 */
public class AppManager extends Application {

    /**
     * Started by forceLogout; named by class name so this class does not depend on the screen.
     */
    static final String LOGIN_ACTIVITY = "com.ixlania.chat.activity.ScrollLoginActivity";

    private static AppManager instance;

    private ChatUserInfo userInfo;
    private String token;
    private String channelId;
    private String deviceId;
    private String appVersion;
    /**
     * Set to false when the user is sent to another app (WeChat share, login or pay).
     */
    private boolean foreground = true;
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppGlobals.setApplication(this);
        AppGlobals.setContext(getApplicationContext());
        AvatarHelper.init();
        OneKeyLoginHelper.init(this);
        InitCoordinator.getInstance().init();
        // Records this process's log lines into the directory the settings screen's shake uploads.
        com.ixlania.chat.util.LogcatRecorder.getInstance(this).startRecording();
        registerActivityLifecycleCallbacks(new ForegroundMonitor());
        com.ixlania.chat.im.ChatNotificationManager.getInstance();
        com.ixlania.chat.helper.ChatNotificationManager.init();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    /**
     * Never null: without a user in memory the stored login user is loaded (t_id 0 when nobody
     * is logged in).
     */
    public ChatUserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = AppPrefs.getLoginUser(this);
        }
        return userInfo;
    }

    public void setUserInfo(ChatUserInfo userInfo) {
        this.userInfo = userInfo;
        if (userInfo != null && !TextUtils.isEmpty(userInfo.t_token)) {
            token = userInfo.t_token;
            AvatarHelper.refresh();
        }
    }

    /**
     * Reloads the user from the stored login data, which the profile screens update field by
     * field (sex, role, nickname, head image, vip).
     */
    public void refreshUserInfo() {
        userInfo = AppPrefs.getLoginUser(this);
    }

    /**
     * Falls back to the stored token until one is set; "" when nobody is logged in.
     */
    public String getToken() {
        if (token == null) {
            token = AppPrefs.getToken();
        }
        return token == null ? "" : token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The distribution channel, from the manifest meta-data CHANNEL_ID; "" when none is set.
     */
    public String getChannelId() {
        if (channelId == null) {
            String value = "";
            try {
                ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(),
                        PackageManager.GET_META_DATA);
                if (info.metaData != null && info.metaData.get("CHANNEL_ID") != null) {
                    value = String.valueOf(info.metaData.get("CHANNEL_ID"));
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            channelId = value;
        }
        return channelId;
    }

    /**
     * Kept for the process, since DeviceUtils falls back to a time-based id. Not named getDeviceId:
     * Context already has an int getDeviceId().
     */
    public String getDeviceIdString() {
        if (deviceId == null) {
            deviceId = DeviceUtils.getDeviceId(this);
        }
        return deviceId;
    }

    public String getAppVersion() {
        if (appVersion == null) {
            String version = "";
            try {
                PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
                if (info.versionName != null) {
                    version = info.versionName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            appVersion = version;
        }
        return appVersion;
    }

    public void setForegroundFlag(boolean foreground) {
        this.foreground = foreground;
    }

    /**
     * Opens the socket connection for the logged-in user (started when the user comes to the
     * foreground and on push wake-ups); nothing when it is open already or nobody is logged in.
     */
    public void startConnectService() {
        ConnectHelper.get().connect();
    }

    /**
     * Ends the session: clears the user and token, closes every screen and opens the login
     * screen. With beenClose the login screen shows that the account was closed, with des as the
     * message.
     */
    public void forceLogout(String des, boolean beenClose) {
        userInfo = null;
        token = null;
        getSharedPreferences("login", Context.MODE_PRIVATE).edit().clear().apply();
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        Intent intent = new Intent();
        intent.setClassName(this, LOGIN_ACTIVITY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("been_close", beenClose);
        intent.putExtra("been_close_des", des);
        startActivity(intent);
    }
}
