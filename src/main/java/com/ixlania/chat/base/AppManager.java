package com.ixlania.chat.base;

import android.app.Application;

import com.ixlania.chat.bean.ChatUserInfo;

/**
 * The application (placeholder of the HTTP work with only what request signing and AppPrefs use; the start-up
 * work supplies the full class).
 */
public class AppManager extends Application {

    private static AppManager instance;

    private String token;
    private ChatUserInfo userInfo;

    public static AppManager getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public String getToken() {
        return token;
    }

    public String getChannelId() {
        return null;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public ChatUserInfo getUserInfo() {
        return userInfo;
    }
}
