/*
 * Task-center screen: a ViewPager of mission tabs whose set depends on the user's t_sex.
 * getContentView caches the pager and tab layout from the binding. onContentAdded then sets the
 * title and builds the tabs through initViewPager, which needs those cached views. Resume and
 * pause are reported to the analytics agent.
 */
package com.ixlania.chat.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ixlania.chat.R;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.binding.MissionBinding;
import com.ixlania.chat.fragment.MissionFragment;
import com.ixlania.chat.fragment.MissionSignInFragment;
import com.ixlania.chat.util.DensityUtil;
import com.ixlania.chat.view.tab.MissionTabHolder;
import com.ixlania.chat.view.tab.TabItemBuilder;
import com.ixlania.chat.view.tab.TabPagerAdapter;
import com.ixlania.chat.view.tab.TabPagerLayout;
import com.umeng.analytics.MobclickAgent;

public class MissionActivity extends BaseActivity {

    private MissionBinding binding;
    ViewPager mContentVp;
    TabPagerLayout tabPagerLayout;

    private void initViewPager() {
        // The adapter is bound to mContentVp, so the tabs added to it become pager pages in the
        // order given.
        TabPagerAdapter mAdapter = new TabPagerAdapter(getSupportFragmentManager(), mContentVp);
        // When t_sex is 1 the sign-in tab comes first and the task tab second; any other value
        // yields only the task tab.
        if (AppManager.getInstance().getUserInfo().t_sex == 1) {
            mAdapter.addTabs(
                    TabItemBuilder.create()
                            .withFragmentClass(MissionSignInFragment.class)
                            .withTitle("每日签到")
                            .withHolder(new MissionTabHolder(tabPagerLayout))
                            .build(),
                    TabItemBuilder.create()
                            .withFragmentClass(MissionFragment.class)
                            .withTitle("每日任务")
                            .withHolder(new MissionTabHolder(tabPagerLayout))
                            .build()
            );
        } else {
            mAdapter.addTabs(
                    TabItemBuilder.create()
                            .withFragmentClass(MissionFragment.class)
                            .withTitle("每日任务")
                            .withHolder(new MissionTabHolder(tabPagerLayout))
                            .build()
            );
        }

        // A 20dp gap between tabs, converted to pixels for the screen density; for example, 20dp
        // is 60px at density 3.0.
        tabPagerLayout.setDivider(DensityUtil.dp2px(this, 20.0F));
        // Called after the tabs are added, so the tab layout is linked to a pager whose pages
        // already exist.
        tabPagerLayout.setupWithViewPager(mContentVp);
    }

    @Override
    protected View getContentView() {
        binding = MissionBinding.inflate(getLayoutInflater());
        mContentVp = binding.viewPager;
        tabPagerLayout = binding.tabPager;
        return binding.getRoot();
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.mine_menu_task_center);
        initViewPager();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
