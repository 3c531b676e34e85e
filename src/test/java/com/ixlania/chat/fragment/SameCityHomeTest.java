/*
 * Robolectric tests that drive the home screen and the profile editor against a local backend
 * server, with user 10 ("Tom") logged in. The same-city test starts on the grid for the city held
 * in Tom's profile. It then saves a new city through the editor while the main screen is paused,
 * and checks that the server, the static HomeCityFragment.city field and, after resume, the grid
 * all follow. The badge test reads the Messages badge, delivers one IM message and expects the
 * count to rise by one. Each test gets a fresh server, and the shared static city is reset around
 * every test.
 */
package com.ixlania.chat.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.ixlania.chat.activity.MainActivity;
import com.ixlania.chat.activity.ModifyUserInfoActivity;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.bean.ChatUserInfo;
import com.ixlania.chat.helper.AppPrefs;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import http.HttpClient;
import stubserver.backend.BackendServer;

/** Home's switch to the user's city, the grid following the city set in the profile editor, and the Messages badge. */
@RunWith(RobolectricTestRunner.class)
public class SameCityHomeTest {

    /**
     * Started anew before each test and stopped after it, so backend changes such as a saved city
     * do not carry into the next test.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        // start(0) returns the address of the running server, and every HttpClient request in the
        // test goes there.
        HttpClient.setBaseUrl(server.start(0));
        ChatUserInfo tom = new ChatUserInfo();
        tom.t_id = 10;
        tom.t_sex = 1;
        tom.t_nickName = "Tom";
        // The token comes from the server's own login for user 10, so authenticated requests from
        // the app are accepted.
        tom.t_token = server.store().login(server.store().user(10));
        AppPrefs.saveLoginUser(RuntimeEnvironment.getApplication(), tom);
        // The user is saved both to preferences and to the in-memory AppManager, so screens
        // reading either source see the same Tom.
        AppManager.getInstance().setUserInfo(tom);
        // HomeCityFragment.city is static and outlives a single test, so it is cleared to make the
        // fragment take the city from the profile.
        HomeCityFragment.city = null;
    }

    @After
    public void tearDown() {
        HomeCityFragment.city = null;
        // Resetting the base URL keeps later tests from sending requests to this server once it
        // has stopped.
        HttpClient.setBaseUrl(null);
        server.stop();
    }

    @Test
    public void sameCityShowsTheUsersCityAndFollowsTheProfileEditor() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().visible();
        // Clicking the same-city radio button is what creates the city fragment inside the home
        // tab.
        main.get().findViewById(R.id.same_city_rb).performClick();
        // The city page is a child of the label fragment, so it is looked up in that fragment's
        // child manager; orElse(null) turns a missing page into a plain assertNotNull failure.
        HomeCityFragment city = MainTabsTest.fragment(main.get(), HomeLabelFragment.class)
                .getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeCityFragment).map(f -> (HomeCityFragment) f).findFirst().orElse(null);
        assertNotNull(city);
        // In the profile city 杭州 the server returns exactly one user, Lena, so the grid must
        // settle at one card.
        assertTrue(MainTabsTest.waitFor(() -> MainTabsTest.count(MainTabsTest.list(city)) == 1));
        assertEquals("Lena", name(MainTabsTest.list(city)));

        // the editor's city picker opens on its first city, 北京; saving it moves the grid there
        main.pause();
        // The editor loads the profile first; the wait below confirms it shows 杭州 before the
        // picker is used.
        ModifyUserInfoActivity editor = Robolectric.buildActivity(ModifyUserInfoActivity.class).setup().get();
        assertTrue(MainTabsTest.waitFor(() -> "杭州".contentEquals(((TextView) editor.findViewById(R.id.city_tv)).getText())));
        editor.findViewById(R.id.city_rl).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.confirm_tv).performClick();
        // Saving writes the new city into the static field that the paused home fragment reads
        // when it loads again.
        assertTrue(MainTabsTest.waitFor(() -> "北京".equals(HomeCityFragment.city)));
        assertEquals("北京", server.store().user(10).getString("t_city"));
        // Resuming the main screen is the point where the grid reloads for 北京, where the server's
        // only user is Yan.
        main.resume();
        assertTrue(MainTabsTest.waitFor(() -> "Yan".equals(name(MainTabsTest.list(city)))));
        assertEquals(1, MainTabsTest.count(MainTabsTest.list(city)));
    }

    @Test
    public void anIncomingMessageShowsItsCountOnTheMessagesBadge() throws Exception {
        // IM user "10010" is the IM side of app user 10, so incoming messages are addressed to
        // Tom.
        V2TIMManager.getInstance().login("10010", "sig", null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        TextView badge = main.findViewById(R.id.red_count_tv);
        // Running pending main-thread work first lets the badge show whatever unread count already
        // exists before it is read.
        ShadowLooper.idleMainLooper();
        // the IM stand-in keeps its conversations for the whole run, so count from what is shown
        int before = badge.getVisibility() == View.VISIBLE ? Integer.parseInt(badge.getText().toString()) : 0;

        // One message from IM user "10001" (Lena, with an empty avatar) should add exactly one to
        // the unread count.
        V2TIMManager.deliverIncomingForStandIn("10001", "Lena", "", "hi");
        // For example, a hidden badge gives before = 0, so the badge must turn visible and read
        // "1".
        String expected = String.valueOf(before + 1);
        assertTrue(MainTabsTest.waitFor(() -> badge.getVisibility() == View.VISIBLE && expected.contentEquals(badge.getText())));
    }

    /**
     * Returns the name on the first card, or null while the grid has no card at position 0.
     */
    private static String name(RecyclerView grid) {
        // View holders exist only after a layout pass, so the grid is measured and laid out at a
        // fixed 720×1280 before position 0 is looked up.
        grid.measure(0, 0);
        grid.layout(0, 0, 720, 1280);
        RecyclerView.ViewHolder first = grid.findViewHolderForAdapterPosition(0);
        return first == null ? null : ((TextView) first.itemView.findViewById(R.id.name_tv)).getText().toString();
    }
}
