package com.ixlania.chat.activity;

import android.view.View;
import android.widget.FrameLayout;

import com.ixlania.chat.R;
import com.ixlania.chat.fragment.RankGroupFragment;

import com.ixlania.chat.base.BaseActivity;

/**
 * Ranking screen (missing in the tree), opened by the banner's "Rank" link: hosts
 * RankGroupFragment, whose finish_btn closes this screen.
 */
public class RankActivity extends BaseActivity {

    @Override
    protected View getContentView() {
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.rank_container);
        return container;
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.rank_container, new RankGroupFragment()).commitNow();
    }
}
