package com.ixlania.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.ixlania.chat.base.BaseActivity;

/**
 * A person's profile page (missing in the tree): the shortest host the lists need; opened with
 * the person's id as extra actor_id. (Issue 8 writes the full host around PersonInfoFragment.)
 */
public class PersonInfoActivity extends BaseActivity {

    public static void start(Context context, int actorId) {
        Intent intent = new Intent(context, PersonInfoActivity.class);
        intent.putExtra("actor_id", actorId);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return new FrameLayout(this);
    }

    @Override
    protected void onContentAdded() {
        setTitle(String.valueOf(getIntent().getIntExtra("actor_id", 0)));
    }
}
