package com.ixlania.chat.activity;

import android.view.View;

import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.binding.SettingSwitchBinding;

/**
 * Do-not-disturb switches, opened from the settings.
 */
public class SettingSwitchActivity extends BaseActivity {

    @Override
    protected View getContentView() {
        return SettingSwitchBinding.inflate(getLayoutInflater()).getRoot();
    }

    @Override
    protected void onContentAdded() {
        setTitle("勿扰设置");
    }
}
