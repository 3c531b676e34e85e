/*
 * Builds the VIP screen from a binding with a tab strip above a ViewPager. getContentView inflates
 * the layout and wires the finish button. onContentAdded then creates one tab whose label holder
 * is shifted right by 90dp and whose page is a VipFragment. Each resume refreshes the user info in
 * AppManager, and the pause and resume callbacks report to Umeng analytics.
 */
package com.ixlania.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.ixlania.chat.binding.ActivityVsipBinding;
import com.ixlania.chat.util.DensityUtil;
import com.ixlania.chat.R;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.fragment.VipFragment;
import com.ixlania.chat.view.VipLabelHolder;
import com.ixlania.chat.view.tab.TabItemBuilder;
import com.ixlania.chat.view.tab.TabViewHolder;
import com.ixlania.chat.view.tab.TabPagerAdapter;
import com.ixlania.chat.view.tab.TabPagerLayout;
import com.umeng.analytics.MobclickAgent;

/**
 * VIP页面
 */
public class VipCenterActivity extends BaseActivity {

    /**
     * The isSuperVip flag is sent as the boolean extra "svip".
     */
    public static void start(Context context, boolean isSuperVip) {
        Intent intent = new Intent(context, VipCenterActivity.class);
        intent.putExtra("svip", isSuperVip);
        context.startActivity(intent);
    }

    private ActivityVsipBinding binding;

    @Override
    protected View getContentView() {
        binding = ActivityVsipBinding.inflate(getLayoutInflater());
        binding.finishButton.setOnClickListener(view -> finish());
        return binding.getRoot();
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        // These id lookups run after getContentView has built the binding root.
        ViewPager contentPager = findViewById(R.id.content_vp);
        TabPagerLayout tabPager = findViewById(R.id.vip_tab);
        tabPager.setGravity(Gravity.CENTER);
        TabViewHolder tabViewHolder = new VipLabelHolder(tabPager);
        // The cast assumes any existing params are MarginLayoutParams. When there are none,
        // WRAP_CONTENT margin params are made so the left margin can still be set.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabViewHolder.itemView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The 90dp margin is turned into pixels by DensityUtil before it is applied.
        layoutParams.leftMargin = DensityUtil.dp2px(this, 90.0F);
        tabViewHolder.itemView.setLayoutParams(layoutParams);

        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),
                contentPager);
        // Only one tab is added, and its page is a VipFragment created from its class by the
        // adapter.
        tabPagerAdapter.addTabs(TabItemBuilder.create()
                .withTitle("普通VIP")
                .withFragmentClass(VipFragment.class)
                .withHolder(tabViewHolder)
                .build());

        // The strip is linked to the pager only after the adapter holds its tabs.
        tabPager.setupWithViewPager(contentPager);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Umeng's pause and resume calls come in pairs, one in each lifecycle callback.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user info is refreshed on every resume, including on return from other screens.
        AppManager.getInstance().refreshUserInfo();
        MobclickAgent.onResume(this);
    }
}
