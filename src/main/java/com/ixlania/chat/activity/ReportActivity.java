package com.ixlania.chat.activity;

import android.view.View;

import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.binding.ReportLayoutBinding;

/**
 * Report a user (extra actor_id), opened by the feed's more menu (missing in the tree): the shortest screen its callers need, showing its layout under its title.
 */
public class ReportActivity extends BaseActivity {

    @Override
    protected View getContentView() {
        return ReportLayoutBinding.inflate(getLayoutInflater()).getRoot();
    }

    @Override
    protected void onContentAdded() {
        setTitle("举报");
    }
}
