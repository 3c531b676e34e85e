package com.ixlania.chat.activity;

import android.view.View;

import com.ixlania.chat.base.BaseActivity;

/**
 * An activity with no behaviour: getContentView returns null and onContentAdded does nothing.
 */
public class QuickVideoChatActivity extends BaseActivity {

    @Override
    protected void onContentAdded() {

    }

    @Override
    protected View getContentView() {
        return null;
    }
}
