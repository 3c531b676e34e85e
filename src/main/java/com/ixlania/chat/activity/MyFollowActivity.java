package com.ixlania.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.binding.MyFocusLayoutBinding;

/**
 * Fans / follows / mutual follows (missing in the tree): the shortest screen the Mine tab needs,
 * titled by its caller; type 0 fans, 1 follows, 2 mutual.
 */
public class MyFollowActivity extends BaseActivity {

    public static void start(Activity activity, String title, int type) {
        activity.startActivity(new Intent(activity, MyFollowActivity.class)
                .putExtra("title", title).putExtra("type", type));
    }

    @Override
    protected View getContentView() {
        return MyFocusLayoutBinding.inflate(getLayoutInflater()).getRoot();
    }

    @Override
    protected void onContentAdded() {
        setTitle(getIntent().getStringExtra("title"));
    }
}
