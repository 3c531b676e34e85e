package com.ixlania.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.bean.ActorInfoBean;
import com.ixlania.chat.bean.ChargeBean;
import com.ixlania.chat.bean.CoverUrlBean;
import com.ixlania.chat.bean.InfoRoomBean;
import com.ixlania.chat.bean.LabelBean;
import com.ixlania.chat.fragment.PersonInfoFragment;

/**
 * A user's profile page (extra actor_id): hosts {@link PersonInfoFragment}, which draws its own
 * title bar.
 */
public class PersonInfoActivity extends BaseActivity {
    private ActorInfoBean<CoverUrlBean, LabelBean, ChargeBean, InfoRoomBean> bean;
    private FrameLayout container;
    /** Kept for the life of the process so a recreated page finds its restored fragment's container. */
    private static final int CONTAINER_ID = View.generateViewId();

    public static void start(Context context, int actorId) {
        Intent intent = new Intent(context, PersonInfoActivity.class);
        intent.putExtra("actor_id", actorId);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        container = new FrameLayout(this);
        container.setId(CONTAINER_ID);
        return container;
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        getSupportFragmentManager().beginTransaction()
                .replace(container.getId(), new PersonInfoFragment())
                .commit();
    }

    /** The profile already loaded for this page, or null: the fragment then loads it. */
    public ActorInfoBean<CoverUrlBean, LabelBean, ChargeBean, InfoRoomBean> getBean() {
        return bean;
    }
}
