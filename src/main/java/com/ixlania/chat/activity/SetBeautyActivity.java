package com.ixlania.chat.activity;

import android.view.View;
import android.widget.FrameLayout;

import com.ixlania.chat.base.BaseActivity;

/**
 * Beauty settings for the camera (its layout is not in the tree), opened from the settings.
 */
public class SetBeautyActivity extends BaseActivity {

    @Override
    protected View getContentView() {
        return new FrameLayout(this);
    }

    @Override
    protected void onContentAdded() {
        setTitle("美颜设置");
    }
}
