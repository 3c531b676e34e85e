/*
 * Abstract VerifyListener that stores a caller-supplied Activity in a public field, so result
 * handlers can reach the screen that began the login.
 */
package com.ixlania.chat.view;

import android.app.Activity;

import cn.jiguang.verifysdk.api.VerifyListener;

/**
 * 持有发起登录的Activity的一键登录回调
 */
public abstract class ActivityVerifyListener implements VerifyListener {

    public Activity activity;

    public ActivityVerifyListener(Activity activity) {
        this.activity=activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
