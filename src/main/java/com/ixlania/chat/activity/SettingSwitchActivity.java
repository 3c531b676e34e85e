package com.ixlania.chat.activity;

import android.view.View;

import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.binding.SettingSwitchBinding;

/**
 * Chat switches, opened by the Mine menu (missing in the tree): the shortest screen its callers need, showing its layout under its title.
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
