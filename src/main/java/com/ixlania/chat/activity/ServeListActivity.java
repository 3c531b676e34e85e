package com.ixlania.chat.activity;

import android.view.View;

import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.binding.ServeListBinding;

/**
 * Online service list, opened by the Mine menu (missing in the tree): the shortest screen its callers need, showing its layout under its title.
 */
public class ServeListActivity extends BaseActivity {

    @Override
    protected View getContentView() {
        return ServeListBinding.inflate(getLayoutInflater()).getRoot();
    }

    @Override
    protected void onContentAdded() {
        setTitle("在线客服");
    }
}
