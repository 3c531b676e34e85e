package com.ixlania.chat.activity;

import android.view.View;

import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.binding.HelpCenterBinding;

/**
 * Help centre, opened by the Mine menu and the banner (missing in the tree): the shortest screen its callers need, showing its layout under its title.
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
