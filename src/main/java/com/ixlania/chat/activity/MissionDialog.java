/*
 * Shows the same mission tabs as the task-center screen, in a window smaller than the screen with
 * a close control. start opens it from another activity unless that activity is finishing or
 * destroyed. getContentView caches the pager and tab layout and hooks the close text to finish.
 * onContentAdded then sizes the window, turns off the header, sets the title and builds the tabs,
 * which depend on t_sex just as in MissionActivity.
 */
package com.ixlania.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.binding.DialogMissionBinding;
import com.ixlania.chat.fragment.MissionFragment;
import com.ixlania.chat.fragment.MissionSignInFragment;
import com.ixlania.chat.util.DensityUtil;
import com.ixlania.chat.view.tab.MissionTabHolder;
import com.ixlania.chat.view.tab.TabItemBuilder;
import com.ixlania.chat.view.tab.TabPagerAdapter;
import com.ixlania.chat.view.tab.TabPagerLayout;
import com.tencent.qcloud.tuicore.util.ScreenUtil;

public class MissionDialog extends BaseActivity {

    private DialogMissionBinding binding;
    private ViewPager mContentVp;
    private TabPagerLayout tabPagerLayout;

    public static void start(Activity activity) {
        // Returns without launching if the caller is finishing or destroyed, so no start is
        // attempted from an activity that is on its way out.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Intent i = new Intent(activity, MissionDialog.class);
        activity.startActivity(i);
    }

    @Override
    protected View getContentView() {
        binding = DialogMissionBinding.inflate(getLayoutInflater());
        mContentVp = binding.contentPager;
        tabPagerLayout = binding.tabPager;
        // Any tap on the close text ends this activity through onClick.
        binding.closeText.setOnClickListener(this::onClick);
        return binding.getRoot();
    }

    /**
     * The clicked view is ignored; every click bound to this method just finishes the activity.
     */
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onContentAdded() {
        // Integer division runs before the multiply, so the result is rounded down first: a
        // 2400px-high screen gives 2400 / 5 * 3 = 1440, and a 1080px-wide screen gives 1080 / 11 *
        // 10 = 980 rather than 981.
        getWindow().getAttributes().height = ScreenUtil.getScreenHeight(this) / 5 * 3;
        getWindow().getAttributes().width = ScreenUtil.getScreenWidth(this) / 11 * 10;
        needHeader(false);
        setTitle("任务中心");
        initViewPager();
    }

    private void initViewPager() {
        TabPagerAdapter mAdapter = new TabPagerAdapter(getSupportFragmentManager(), mContentVp);
        // t_sex 1 gets the sign-in and task tabs; any other value gets only the task tab, the same
        // as MissionActivity.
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

        // Sets a 20dp divider in pixels, then links the tab layout to the pager after its pages
        // have been added.
        tabPagerLayout.setDivider(DensityUtil.dp2px(this, 20.0F));
        tabPagerLayout.setupWithViewPager(mContentVp);
    }
}
