package com.ixlania.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.LayoutRes;

import com.ixlania.chat.base.BaseActivity;

/**
 * A titled page whose whole content is one layout holding a fragment (e.g. layout_fragment_dynamic with
 * PersonActiveFragment); the fragment reads the user from the extra actor_id.
 */
public class ActivityFragmentActivity extends BaseActivity {

    public static void start(Activity activity, String title, @LayoutRes int layoutRes, int actorId) {
        Intent intent = new Intent(activity, ActivityFragmentActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("layout", layoutRes);
        intent.putExtra("actor_id", actorId);
        activity.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(getIntent().getIntExtra("layout", 0));
    }

    @Override
    protected void onContentAdded() {
        setTitle(getIntent().getStringExtra("title"));
    }
}
