package com.ixlania.chat.activity;

import android.view.View;

import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.binding.OpinionLayoutBinding;

/**
 * Feedback screen, opened from the settings.
 */
public class OpinionActivity extends BaseActivity {

    @Override
    protected View getContentView() {
        return OpinionLayoutBinding.inflate(getLayoutInflater()).getRoot();
    }

    @Override
    protected void onContentAdded() {
        setTitle("意见反馈");
    }
}
