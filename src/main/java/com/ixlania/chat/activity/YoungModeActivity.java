package com.ixlania.chat.activity;

import android.view.View;

import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.binding.ActivityYoungModeLayoutBinding;

/**
 * Youth mode screen, opened from the settings.
 */
public class YoungModeActivity extends BaseActivity {

    @Override
    protected View getContentView() {
        return ActivityYoungModeLayoutBinding.inflate(getLayoutInflater()).getRoot();
    }

    @Override
    protected void onContentAdded() {
        setTitle("青少年模式");
    }
}
