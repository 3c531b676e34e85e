/*
 * An empty activity: it supplies no content view and does nothing once content is added.
 */
package com.ixlania.chat.activity;

import android.view.View;

import com.ixlania.chat.base.BaseActivity;

public class BigHouseActivity extends BaseActivity {
    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected void onContentAdded() {

    }
}
