package com.ixlania.chat.activity;

import android.view.View;

import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.binding.HelpCenterBinding;

/**
 * Help centre, opened from the settings.
 */
public class HelpCenterActivity extends BaseActivity {

    @Override
    protected View getContentView() {
        return HelpCenterBinding.inflate(getLayoutInflater()).getRoot();
    }

    @Override
    protected void onContentAdded() {
        setTitle("帮助中心");
    }
}
