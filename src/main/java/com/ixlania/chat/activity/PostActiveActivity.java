package com.ixlania.chat.activity;

import android.view.View;

import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.binding.PostActiveLayoutBinding;

/**
 * Post a dynamic, opened by the feed's post button (missing in the tree): the shortest screen its callers need, showing its layout under its title.
 */
public class PostActiveActivity extends BaseActivity {

    @Override
    protected View getContentView() {
        return PostActiveLayoutBinding.inflate(getLayoutInflater()).getRoot();
    }

    @Override
    protected void onContentAdded() {
        setTitle("发布动态");
    }
}
