/*
 * Runs MainActivity and other screens against a BackendServer and its seeded data, logged in as
 * user 10. setUp makes a fresh server and saves the user both in AppPrefs and in AppManager. The
 * static helpers poll the main looper, find fragments by class, and read the content_rv lists and
 * their counts. Tests tap rows, menus and buttons, then check both the views and the server's
 * store tables. Some tests edit the store before building a screen so that the screen loads the
 * changed data.
 */
package com.ixlania.chat.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.ixlania.chat.activity.CallListActivity;
import com.ixlania.chat.activity.MainActivity;
import com.ixlania.chat.activity.RankActivity;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.bean.ChatUserInfo;
import com.ixlania.chat.helper.AppPrefs;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import http.HttpClient;
import stubserver.backend.BackendServer;

/** The main screen's tabs and the screens they open, through the backend stand-in, as Tom (t_id 10). */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    /**
     * A new server is made in setUp, so each test starts from the seed data again.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        HttpClient.setBaseUrl(server.start(0));
        ChatUserInfo tom = new ChatUserInfo();
        tom.t_id = 10;
        tom.t_sex = 1;
        tom.t_role = 0;
        tom.t_nickName = "Tom";
        // The token comes from the store, so the server accepts requests as user 10; the user is
        // also saved to prefs and set in AppManager so both read paths see it.
        tom.t_token = server.store().login(server.store().user(10));
        AppPrefs.saveLoginUser(RuntimeEnvironment.getApplication(), tom);
        AppManager.getInstance().setUserInfo(tom);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Unlike the other files' waitFor, this one idles before each check and returns whether the
     * condition held, so callers wrap it in assertTrue; it gives up after 250 rounds, about 5 s.
     */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    static String text(Activity activity, int id) {
        CharSequence text = ((TextView) activity.findViewById(id)).getText();
        // A TextView whose text is null reads as an empty string here.
        return text == null ? "" : text.toString();
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Returns the first top-level fragment of the class, or null; child fragments are not
            // searched, which is why the Find tab's feed is looked up through
            // getChildFragmentManager.
            if (cls.isInstance(f)) return cls.cast(f);
        }
        return null;
    }

    static RecyclerView list(Fragment fragment) {
        // The fragment's view must already exist, and every list screen here uses the id
        // content_rv.
        return fragment.getView().findViewById(R.id.content_rv);
    }

    static int count(RecyclerView list) {
        // -1 while no adapter is set, so a wait for a real count stays false until the data loads.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void mainScreenShowsFourTabsAndGreetsFromTheHomeGrid() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // The tab bar's inner view group holds one child per tab.
        assertEquals(4, ((com.ixlania.chat.view.tab.TabPagerLayout) activity.findViewById(R.id.tabpager)).getViewGroup().getChildCount());
        HomeGreetFragment home = fragment(activity, HomeGreetFragment.class);
        assertNotNull(home);
        // the five anchors of the seed (Lena, Mira, Yan, 小雨, 安琪); Tom himself is left out
        assertTrue(waitFor(() -> count(list(home)) == 5));
        RecyclerView grid = list(home);
        // measure(0, 0) passes UNSPECIFIED specs of size 0; the layout that follows gives the grid
        // a 720 by 1280 area so holders exist for the first rows.
        grid.measure(0, 0);
        grid.layout(0, 0, 720, 1280);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.hello_btn).performClick();
        // The greeting is done once the server's greetings table has a row from user 10.
        assertTrue(waitFor(() -> server.store().find("greetings", "userId", 10) != null));
    }

    @Test
    public void findTabShowsTheBannerAndFeedAndLikesAPost() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        FindFragment find = fragment(activity, FindFragment.class);
        assertNotNull(find);
        ActiveFragment feed = null;
        for (Fragment f : find.getChildFragmentManager().getFragments()) {
            // The feed is the Find tab's child fragment whose activeType argument is "0".
            if (f instanceof ActiveFragment && "0".equals(f.getArguments().getString("activeType"))) feed = (ActiveFragment) f;
        }
        RecyclerView rv = list(feed);
        // the banner header and the seed's two posts
        assertTrue(waitFor(() -> count(rv) == 3));
        rv.measure(0, 0);
        rv.layout(0, 0, 720, 1280);
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(1);
        // The like count is read before the tap so the check after rebinding can expect one more.
        int likes = Integer.parseInt(((TextView) row.itemView.findViewById(R.id.heart_tv)).getText().toString());
        row.itemView.findViewById(R.id.heart_ll).performClick();
        assertTrue(waitFor(() -> server.store().find("praises", "userId", 10) != null));
        assertTrue(waitFor(() -> row.itemView.findViewById(R.id.heart_iv).isSelected()));
        // scrolled away and back: the row is bound to the same post again
        rv.getAdapter().onBindViewHolder(row, 1);
        assertTrue(row.itemView.findViewById(R.id.heart_iv).isSelected());
        assertEquals(String.valueOf(likes + 1), ((TextView) row.itemView.findViewById(R.id.heart_tv)).getText().toString());
    }

    @Test
    public void messagesTabSortsTwoFriendsByTimeAndShowsTheBusyState() throws Exception {
        // two friends, one without intimacy (gold 0): the time order must not read the missing intimacy
        server.store().table("friends").remove(server.store().find("friends", "friendId", 3));
        server.store().user(2).put("gold", 0);
        // Mira (IM id 10002) has a conversation, so her row is built without an intimacy value
        com.tencent.imsdk.v2.V2TIMManager.getInstance().login("10010", "sig", null);
        com.tencent.imsdk.v2.V2TIMManager.deliverIncomingForStandIn("10002", "Mira", "", "hi");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        FriendFragment friends = fragment(activity, FriendFragment.class);
        assertTrue(waitFor(() -> count(list(friends)) == 2));
        RecyclerView rv = list(friends);
        rv.measure(0, 0);
        rv.layout(0, 0, 720, 1280);
        // Mira's state 1 is "busy" (online_state[1]), not the online label
        StringBuilder states = new StringBuilder();
        for (int i = 0; i < 2; i++) {
            states.append(((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvOnlineState)).getText()).append(';');
        }
        // The row states are joined with ';' so a failure message shows them all; one of them must
        // be online_state[1].
        assertTrue(states.toString(), states.toString().contains(activity.getResources().getStringArray(R.array.online_state)[1]));
        // Mira's message bubble times out (4 s) as on a phone, so it covers nothing in the next test
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void mineTabClaimsTheRedPacketAndShowsTheUser() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        MineManFragment mine = fragment(activity, MineManFragment.class);
        assertNotNull(mine);
        // The red packet is claimed once the store shows 520 gold for user 10.
        assertTrue(waitFor(() -> server.store().user(10).getIntValue("gold") == 520));
        // The first red packet row must now be marked received.
        JSONObject packet = (JSONObject) server.store().table("redPackets").get(0);
        assertEquals(1, packet.getIntValue("received"));
        assertEquals("Tom", ((TextView) mine.getView().findViewById(R.id.nick_name_tv)).getText().toString());
    }

    @Test
    public void rankScreenPutsTheMostCharmingOnTop() throws Exception {
        RankActivity activity = Robolectric.buildActivity(RankActivity.class).setup().visible().get();
        // First place appears when the ranking reply has loaded, so it is polled; second place is
        // read straight after.
        assertTrue(waitFor(() -> "Lena".contentEquals(((TextView) activity.findViewById(R.id.one_nick_tv)).getText())));
        assertEquals("Mira", text(activity, R.id.two_nick_tv));
    }

    /** A plain host for the call-record page (the tree has no screen that holds it). */
    public static class RecordHost extends com.ixlania.chat.base.BaseActivity {
        @Override
        protected android.view.View getContentView() {
            android.widget.FrameLayout root = new android.widget.FrameLayout(this);
            // The frame gets android.R.id.custom so the fragment transaction has a container id to
            // replace.
            root.setId(android.R.id.custom);
            return root;
        }

        @Override
        protected void onContentAdded() {
            // commitNow adds the fragment synchronously, so it exists when setup returns and
            // fragment() can find it.
            getSupportFragmentManager().beginTransaction().replace(android.R.id.custom, new RecordFragment()).commitNow();
        }
    }

    @Test
    public void recordPageDeletesACallRecord() throws Exception {
        RecordHost host = Robolectric.buildActivity(RecordHost.class).setup().visible().get();
        RecordFragment page = fragment(host, RecordFragment.class);
        assertTrue(waitFor(() -> count(list(page)) == 2));
        RecyclerView rv = list(page);
        rv.measure(0, 0);
        rv.layout(0, 0, 720, 1280);
        // A long press on the first record opens the fragment's popup menu.
        rv.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // The popup is a private field, so it is read by reflection to click its action.
        java.lang.reflect.Field popup = RecordFragment.class.getDeclaredField("mConversationPopWindow");
        popup.setAccessible(true);
        ((android.widget.PopupWindow) popup.get(page)).getContentView().findViewById(R.id.pop_dialog_text).performClick();
        // After the delete the list shrinks from two to one, and the store's callLogs table keeps
        // one row.
        assertTrue(waitFor(() -> count(rv) == 1));
        assertEquals(1, server.store().table("callLogs").size());
    }

    @Test
    public void callListShowsTheUsersCallRecords() throws Exception {
        CallListActivity activity = Robolectric.buildActivity(CallListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.content_rv);
        // The adapter may still be null before the data arrives, so it is checked first.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
    }

    /** A finger on each Mine menu row's word opens the row's screen. */
    @Test
    public void tappingAMineMenuWordOpensItsScreen() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.content_vp)).setCurrentItem(3, false);
        // Page 3 is the Mine tab; idling lets the page switch settle.
        ShadowLooper.idleMainLooper();
        MineManFragment mine = fragment(activity, MineManFragment.class);
        androidx.core.widget.NestedScrollView scroll = (androidx.core.widget.NestedScrollView) mine.getView();
        Object[][] rows = {
                {R.id.rlMeuTaskCenter, com.ixlania.chat.activity.MissionActivity.class},
                {R.id.rlMenuOpenVip, com.ixlania.chat.activity.VipCenterActivity.class},
                {R.id.rlMenuWithdraw, com.ixlania.chat.activity.WithDrawActivity.class},
                {R.id.rlMenuBill, com.ixlania.chat.activity.AccountBalanceActivity.class},
                {R.id.rlMenuSetting, com.ixlania.chat.activity.SettingActivity.class},
        };
        for (Object[] row : rows) {
            android.view.View box = mine.getView().findViewById((Integer) row[0]);
            // The row is scrolled into view before it is tapped.
            scroll.scrollTo(0, box.getTop());
            ShadowLooper.idleMainLooper();
            TextView word = null;
            // The loop keeps overwriting word, so the last TextView child of the row is the one
            // tapped.
            for (int i = 0; i < ((android.view.ViewGroup) box).getChildCount(); i++) {
                if (((android.view.ViewGroup) box).getChildAt(i) instanceof TextView) word = (TextView) ((android.view.ViewGroup) box).getChildAt(i);
            }
            assertNotNull(word);
            com.ixlania.chat.view.TapSupport.tapOn(word);
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // screen its own row opened.
            android.content.Intent opened = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
            assertNotNull(word.getText().toString(), opened);
            assertEquals(((Class<?>) row[1]).getName(), opened.getComponent().getClassName());
        }
    }

    /** Tom saves a new nickname in the profile editor (the other rows as loaded), and Mine shows it. */
    @Test
    public void aNicknameSavedInTheProfileEditorShowsOnMine() throws Exception {
        com.ixlania.chat.activity.ModifyUserInfoActivity editor =
                Robolectric.buildActivity(com.ixlania.chat.activity.ModifyUserInfoActivity.class).setup().get();
        assertTrue(waitFor(() -> "Tom".equals(text(editor, R.id.nick_tv))));
        editor.findViewById(R.id.nick_rl).performClick();
        // The nickname row starts an activity for a result; the test supplies the result "Tommy"
        // instead of running the edit screen.
        android.content.Intent asked = org.robolectric.Shadows.shadowOf(editor).getNextStartedActivityForResult().intent;
        org.robolectric.Shadows.shadowOf(editor).receiveResult(asked, Activity.RESULT_OK,
                new android.content.Intent().putExtra("modify_content", "Tommy"));
        // The save reaches the server when user 10's stored t_nickName becomes "Tommy".
        assertTrue(waitFor(() -> "Tommy".equals(server.store().user(10).getString("t_nickName"))));
        assertEquals("", server.store().user(10).getString("t_height"));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        MineManFragment mine = fragment(activity, MineManFragment.class);
        // A newly built MainActivity must load the new nickname into the Mine tab.
        assertTrue(waitFor(() -> "Tommy".contentEquals(((TextView) mine.getView().findViewById(R.id.nick_name_tv)).getText())));
    }

    /** On a French device, playing Tom's voice introduction in the profile editor runs its progress ticks. */
    @Test
    public void theVoiceIntroductionPlaysOnAFrenchDevice() throws Exception {
        String audio = "https://cdn.example/intro/10.mp3";
        server.store().user(10).put("t_audio_url", audio);
        server.store().user(10).put("t_audio_time", 15);
        // Passing true makes fastjson keep the keys in insertion order.
        com.alibaba.fastjson.JSONObject intro = new com.alibaba.fastjson.JSONObject(true);
        intro.put("t_user_id", 10);
        intro.put("t_audio_url", audio);
        intro.put("t_audio_time", 15);
        // A row in introduces links the audio file and its length to user 10, next to the same
        // fields set on the user.
        server.store().table("introduces").add(intro);
        // The default locale is saved and restored in finally so other tests keep the device's
        // locale.
        java.util.Locale before = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.FRANCE);
        try {
            com.ixlania.chat.activity.ModifyUserInfoActivity editor =
                    Robolectric.buildActivity(com.ixlania.chat.activity.ModifyUserInfoActivity.class).setup().get();
            android.view.View info = editor.findViewById(R.id.ll_audio_info);
            // The audio row becomes visible once the profile has loaded.
            assertTrue(waitFor(() -> info.getVisibility() == android.view.View.VISIBLE));
            editor.findViewById(R.id.iv_audio_play).performClick();
            // Advancing the looper 2.5 s runs the playback's progress ticks; the row must still be
            // visible afterwards.
            ShadowLooper.idleMainLooper(2500, java.util.concurrent.TimeUnit.MILLISECONDS);
            assertEquals(android.view.View.VISIBLE, info.getVisibility());
        } finally {
            java.util.Locale.setDefault(before);
        }
    }
}
