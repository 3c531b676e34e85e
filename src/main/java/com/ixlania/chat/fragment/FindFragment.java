/*
 * Builds a screen of three swipeable tabs with text labels. Two tabs use ActiveFragment and differ
 * only in their activeType argument, "0" or "1". The third shows MyselfActiveFragment with no
 * arguments.
 */
package com.ixlania.chat.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ixlania.chat.R;
import com.ixlania.chat.base.BaseFragment;
import com.ixlania.chat.view.tab.LabelTabHolder;
import com.ixlania.chat.view.tab.TabItemBuilder;
import com.ixlania.chat.view.tab.TabPagerAdapter;
import com.ixlania.chat.view.tab.TabPagerLayout;

public class FindFragment extends BaseFragment {


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ViewPager cotentLayout = view.findViewById(R.id.content_vp);
        TabPagerLayout tabLayout = view.findViewById(R.id.category_rg);
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), cotentLayout);
        // Tabs are added in page order; each addStringArg value reaches ActiveFragment.onCreate as
        // its activeType argument.
        adapter.addTabs(TabItemBuilder.create().withTitle("动态")
                .withFragmentClass(ActiveFragment.class)
                .addStringArg("activeType", "0").withHolder(new LabelTabHolder(tabLayout))
                .build(),
                TabItemBuilder.create().withTitle("关注").withFragmentClass(ActiveFragment.class)
                .addStringArg("activeType", "1").withHolder(new LabelTabHolder(tabLayout)).build(),
                TabItemBuilder.create().withTitle("我的")
                .withFragmentClass(MyselfActiveFragment.class)
                .withHolder(new LabelTabHolder(tabLayout)).build());
        // This runs after the tabs are added, so the tab strip is linked to a pager that already
        // holds all three pages.
        tabLayout.setupWithViewPager(cotentLayout);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_find_layout;
    }
}
