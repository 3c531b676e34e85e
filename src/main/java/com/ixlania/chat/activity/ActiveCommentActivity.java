package com.ixlania.chat.activity;

import android.view.View;

import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.binding.ActiveCommentBinding;

/**
 * Comments of a dynamic (extras active_id, actor_id, comment_number), opened by the feed (missing in the tree): the shortest screen its callers need, showing its layout under its title.
 */
public class ActiveCommentActivity extends BaseActivity {

    @Override
    protected View getContentView() {
        return ActiveCommentBinding.inflate(getLayoutInflater()).getRoot();
    }

    @Override
    protected void onContentAdded() {
        setTitle("评论");
    }
}
