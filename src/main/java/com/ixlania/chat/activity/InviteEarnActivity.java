/*
 * Shows the invite-and-earn screen. onCreate inflates the binding and copies its views into
 * fields, then wires the clicks, styles the status bar, builds a four-tab pager and requests the
 * share totals. Two POST requests, for the totals and for the reward rules, send the user id from
 * getUserId_2 wrapped by ParamSigner as a single "param" value. Each response touches the views
 * only when its status is 1 and the activity is not finishing. The rule dialog is shown at once
 * and its text is filled in whenever the rule request returns.
 */
package com.ixlania.chat.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixlania.chat.binding.InviteEarnBinding;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.R;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.bean.ChatUserInfo;
import com.ixlania.chat.bean.InviteBean;
import com.ixlania.chat.bean.InviteRewardBean;
import com.ixlania.chat.fragment.invite.FirstChargeFragment;
import com.ixlania.chat.fragment.invite.ManFragment;
import com.ixlania.chat.fragment.invite.RewardFragment;
import com.ixlania.chat.fragment.invite.TudiFragment;
import com.ixlania.chat.helper.AppPrefs;
import http.HttpClient;
import lib.statusbar.core.StatusBarHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InviteEarnActivity extends AppCompatActivity {

    /**
     * Created only below API 23 in setStatusBarStyle, so it stays null on newer devices; onDestroy
     * checks for that before releasing it.
     */
    protected StatusBarHelper statusBarHelper;

    private InviteEarnBinding binding;
    /**
     * These fields are aliases of binding views assigned in onCreate; initStart and getShareInfo
     * read them, so the assignments must come first.
     */
    TextView profitTotalTv;
    TextView inviteCountTv;
    ViewPager viewPager;
    TabLayout tabLayout;
    TextView hintTv;

    /**
     * Shared click handler that initClick registers on three views. Clicks from views whose id
     * matches no case fall through and do nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rule_tv://查看规则
                showRuleDialog();
                break;
            case R.id.earn_tv:
                startActivity(new Intent(getApplicationContext(), PromotionPosterActivity.class));
                break;
            case R.id.back_black_iv:
                finish();
                break;
        }
    }

    /**
     * Fills the given view asynchronously. On failure, a non-1 status or an empty rule, the view
     * keeps the text the dialog layout gave it.
     */
    private void loadRewardRule(TextView textView) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", getUserId_2());
        HttpClient.post().url("https://app.chat-service.example/app/getSpreadAward.html")
                .addParams("param", ParamSigner.buildEncryptedParams(params))
                .build()
                .execute(new ResponseCallback<BaseResponse<InviteRewardBean>>() {
                    @Override
                    public void onResponse(BaseResponse<InviteRewardBean> response, int id) {
                        // The reply can arrive after the screen has closed, so it returns before
                        // touching any view.
                        if (isFinishing()) {
                            return;
                        }
                        if (response != null && response.m_istatus == 1) {
                            InviteRewardBean result = response.m_object;
                            if (result != null) {
                                String rule = result.t_award_rules;
                                if (!TextUtils.isEmpty(rule)) {
                                    textView.setText(rule);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Inflates the rule layout, binds its close button and starts the rule request before the
     * dialog is shown, so the text may change while it is visible.
     */
    private void showRuleDialog() {
        Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_reward_rule_layout, null);
        setDialogView(contentView, dialog);
        dialog.setContentView(contentView);
        // The width comes from the default display in pixels, e.g. 1080 on a 1080x2340 screen.
        Point outSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(outSize);
        int width = outSize.x;
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.width = width;
            dialogWindow.setGravity(Gravity.CENTER);
        }
        // A tap outside the dialog dismisses it, besides the cancel icon.
        dialog.setCanceledOnTouchOutside(true);
        // Showing a dialog for an activity that is finishing can fail with a bad window token, so
        // it is skipped then.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Loads the totals for the header once per onCreate; nothing reloads them later.
     */
    private void getShareInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", getUserId_2());
        HttpClient.post().url("https://app.chat-service.example/app/getShareTotal.html")
                .addParams("param", ParamSigner.buildEncryptedParams(params))
                .build()
                .execute(new ResponseCallback<BaseResponse<InviteBean>>() {
                    @Override
                    public void onResponse(BaseResponse<InviteBean> response, int id) {
                        // Same late-reply guard as in loadRewardRule.
                        if (isFinishing()) {
                            return;
                        }
                        if (response != null && response.m_istatus == 1) {
                            InviteBean inviteBean = response.m_object;
                            if (inviteBean != null) {
                                profitTotalTv.setText(String.valueOf(inviteBean.profitTotal));
                                // The count shown is the sum of both spread levels, e.g. 3 and 5
                                // display as 8.
                                int inviteTotal = inviteBean.oneSpreadCount + inviteBean.twoSpreadCount;
                                inviteCountTv.setText(String.valueOf(inviteTotal));
                            }
                        }
                    }
                });
    }

    /**
     * Routes the rule text, earn text and back icon to onClick.
     */
    private void initClick() {
        View[] views = new View[]{
                binding.ruleText,
                binding.earnText,
                binding.backIcon,
        };
        for (View view : views) {
            view.setOnClickListener(this::onClick);
        }
    }

    /**
     * Shows the hint view when t_sex is 0 and builds the tabs.
     */
    private void initStart() {
        ChatUserInfo userInfo = AppManager.getInstance().getUserInfo();
        if (userInfo.t_sex == 0) {
            hintTv.setVisibility(View.VISIBLE);
        }
        // Titles and fragments are added in the same order, so title i labels fragment i; adding a
        // tab needs an entry in both lists.
        final List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.reward_twenty));
        titles.add(getString(R.string.number_twenty));
        titles.add(getString(R.string.first_charge_rank));
        titles.add(getString(R.string.my_invite));
        final List<Fragment> fragments = new ArrayList<>();
        RewardFragment rewardFragment = new RewardFragment();
        ManFragment manFragment = new ManFragment();
        FirstChargeFragment firstChargeFragment = new FirstChargeFragment();
        TudiFragment tudiFragment = new TudiFragment();
        fragments.add(rewardFragment);
        fragments.add(manFragment);
        fragments.add(firstChargeFragment);
        fragments.add(tudiFragment);
        // The adapter hands back the instances created here instead of building new ones per
        // position.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // A limit equal to the page count, four, keeps every page alive, so switching tabs never
        // rebuilds a page's views.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Tabs are created from getPageTitle, so their labels follow the titles list.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Connects the inflated dialog views: the rule text view is passed on to be filled, and the
     * cancel icon dismisses this dialog.
     */
    private void setDialogView(View dialogView, Dialog dialog) {
        TextView contentTv = dialogView.findViewById(R.id.content_tv);
        ImageView cancelIv = dialogView.findViewById(R.id.cancel_iv);
        loadRewardRule(contentTv);
        cancelIv.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Returns the user id as a string, e.g. t_id 1024 gives "1024". When the in-memory user is
     * null it falls back to the stored login user. It returns an empty string if AppManager is
     * null or t_id is negative.
     */
    public String getUserId_2() {
        String userId = "";
        AppManager appManager = AppManager.getInstance();
        if (appManager != null) {
            ChatUserInfo info = AppManager.getInstance().getUserInfo();
            if (info != null) {
                if (info.t_id >= 0) {
                    userId = String.valueOf(info.t_id);
                }
            } else {
                userId = String.valueOf(AppPrefs.getLoginUser(getApplicationContext()).t_id);
            }
        }
        return userId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before the view fields are aliased and before setContentView uses
        // its root.
        binding = InviteEarnBinding.inflate(getLayoutInflater());
        profitTotalTv = binding.earnGoldText;
        inviteCountTv = binding.inviteManText;
        viewPager = binding.viewPager;
        tabLayout = binding.tabLayout;
        hintTv = binding.ruleText;
        setContentView(binding.getRoot());
        // Clicks, status bar and tabs are set up before the network request, whose reply writes
        // into the header views.
        initClick();
        setStatusBarStyle();
        initStart();
        getShareInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the pre-API-23 path creates the helper, so there may be nothing to release.
        if (statusBarHelper != null) {
            statusBarHelper.destroy();
        }
    }

    protected void setStatusBarStyle() {
        // From API 23 the light-status-bar flag gives dark icons directly. Calling
        // setSystemUiVisibility this way replaces any other visibility flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            // Older devices use the helper instead, asking for a dark font on a black bar colour.
            statusBarHelper = StatusBarHelper.forActivity(this);
            statusBarHelper.setStatusBarDarkFont(true).setBarColor(R.color.black).apply();
        }
    }
}
