/*
 * Tracks activity lifecycle events across the app to tell whether it is in the foreground, and
 * refreshes the chat session when it comes back. The four counters are static, so every instance
 * shares them. Resumed minus paused gives the foreground state, and started minus stopped spots
 * the first visible activity. On that transition it compares the stored user id with the logged-in
 * TUI user, drops the socket connection if they differ, then starts the connect service.
 */
package com.ixlania.chat.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.socket.ConnectHelper;
import com.tencent.qcloud.tuicore.TUILogin;

public class ForegroundMonitor implements Application.ActivityLifecycleCallbacks {
    private static int resumedCount;
    private static int pausedCount;
    private static int startedCount;
    private static int stoppedCount;

    public static boolean isInForeground() {
        // Three resumes and two pauses means one activity is still resumed, so this returns true.
        return resumedCount > pausedCount;
    }

    private void checkSessionOnForeground() {
        // A t_id of 0 skips the whole check, so nothing is started.
        if (AppManager.getInstance().getUserInfo().t_id != 0) {
            // The TUI identifier is t_id offset by 10000, so t_id 5 must match login user "10005".
            String tuiIdentifier = String.valueOf(AppManager.getInstance().getUserInfo().t_id + 10000);
            if (tuiIdentifier.equals(TUILogin.getLoginUser())) {
            } else {
                ConnectHelper.get().onDestroy();
            }
            // Runs whether or not the identifiers matched.
            AppManager.getInstance().startConnectService();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        // The first started activity brings the app to the front.
        if (startedCount - stoppedCount == 1) {
            checkSessionOnForeground();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedCount++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        pausedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        stoppedCount++;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
