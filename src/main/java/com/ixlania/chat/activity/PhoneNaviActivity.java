package com.ixlania.chat.activity;

import android.view.View;

import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.binding.PhoneNaviBinding;

/**
 * Phone settings guide, opened by the banner (missing in the tree): the shortest screen its callers need, showing its layout under its title.
 */
public class PhoneNaviActivity extends BaseActivity {

    @Override
    protected View getContentView() {
        return PhoneNaviBinding.inflate(getLayoutInflater()).getRoot();
    }

    @Override
    protected void onContentAdded() {
        setTitle("手机设置");
    }
}
