/*
 * Sets up a four-page pager bound to a tab bar, where the messages tab has its own holder that can
 * show an unread badge. The badge count is the IM SDK's total unread count. It is requested on
 * every onResume and again whenever a new message arrives, through a listener that is registered
 * after the tabs are built and removed in onDestroy. Other code can call resetRedPot to clear the
 * badge or dealUnReadCount to refresh it.
 */
package com.ixlania.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixlania.chat.R;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.binding.MainBinding;
import com.ixlania.chat.fragment.FindFragment;
import com.ixlania.chat.fragment.FriendFragment;
import com.ixlania.chat.fragment.HomeLabelFragment;
import com.ixlania.chat.fragment.MineManFragment;
import com.ixlania.chat.view.tab.DrawableTabHolder;
import com.ixlania.chat.view.tab.MsgTabHolder;
import com.ixlania.chat.view.tab.TabItemBuilder;
import com.ixlania.chat.view.tab.TabPagerAdapter;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * The main screen: four tabs, home, find, messages and mine, in a pager over a tab bar.
 */
public class MainActivity extends BaseActivity {

    private MainBinding binding;
    private MsgTabHolder messageTab;
    /** Any incoming message recounts the unread badge. */
    private final V2TIMAdvancedMsgListener unreadListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            dealUnReadCount();
        }
    };

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses a main screen already in the task. Screens
        // above it are closed, and it receives the intent through onNewIntent instead of being
        // recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        binding = MainBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        messageTab = new MsgTabHolder(binding.tabPager);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), binding.contentVp);
        // Tabs are added in this order: home, find, messages, mine. Home gets "queryType" set to
        // "0" as a string argument.
        adapter.addTabs(
                TabItemBuilder.create().withTitle(getString(R.string.main_tab_home))
                        .withFragmentClass(HomeLabelFragment.class).addStringArg("queryType", "0")
                        .withHolder(new DrawableTabHolder(binding.tabPager, R.drawable.main_tab_home)).build(),
                TabItemBuilder.create().withTitle(getString(R.string.main_tab_find))
                        .withFragmentClass(FindFragment.class)
                        .withHolder(new DrawableTabHolder(binding.tabPager, R.drawable.main_tab_find)).build(),
                TabItemBuilder.create().withTitle(getString(R.string.main_tab_message))
                        .withFragmentClass(FriendFragment.class).withHolder(messageTab).build(),
                TabItemBuilder.create().withTitle(getString(R.string.main_tab_mine))
                        .withFragmentClass(MineManFragment.class)
                        .withHolder(new DrawableTabHolder(binding.tabPager, R.drawable.main_tab_mine)).build());
        // With four pages, a limit of 3 keeps every page alive, so switching tabs does not rebuild
        // fragments.
        binding.contentVp.setOffscreenPageLimit(3);
        binding.tabPager.setupWithViewPager(binding.contentVp);
        // Registered only after messageTab exists, because the listener's recount writes to it.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(unreadListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        dealUnReadCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(unreadListener);
    }

    /** Clears the unread mark on the messages tab. */
    public void resetRedPot() {
        showUnreadCount(0);
    }

    /** Shows the IM total of unread messages on the messages tab. */
    public void dealUnReadCount() {
        com.tencent.imsdk.v2.V2TIMManager.getConversationManager().getTotalUnreadMessageCount(
                new com.tencent.imsdk.v2.V2TIMValueCallback<Long>() {
                    @Override
                    public void onSuccess(Long count) {
                        // The callback can arrive after the screen has closed; the count is then
                        // dropped. On error, the badge keeps its last value.
                        if (!isFinishing()) {
                            showUnreadCount(count);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });
    }

    private void showUnreadCount(long count) {
        // The SDK gives a long, which is capped at Integer.MAX_VALUE before the cast. For example,
        // 3000000000 shows as 2147483647 instead of wrapping to a negative number.
        messageTab.setUnreadCount((int) Math.min(count, Integer.MAX_VALUE));
    }
}
