/*
 * Exercises the task centre against a fresh backend, logging in inside each test because the two
 * tests use different users: user 10 signs in on MissionActivity and user 1 uses the MissionDialog
 * form. Claims go to the server and are checked on screen, by row label and toast, and in the
 * store's gold values.
 */
package com.ixlania.chat.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.ixlania.chat.R;
import com.ixlania.chat.activity.MissionActivity;
import com.ixlania.chat.activity.MissionDialog;
import com.ixlania.chat.fragment.MissionFragment;
import com.ixlania.chat.fragment.MissionSignInFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import http.HttpClient;
import stubserver.backend.BackendServer;

/** Task centre: daily sign-in and daily tasks, claimed through receiveAward. */
@RunWith(RobolectricTestRunner.class)
public class MissionTest {
    private final BackendServer server = new BackendServer();

    @Before
    public void start() throws Exception {
        HttpClient.setBaseUrl(server.start(0));
    }

    @After
    public void stop() {
        HttpClient.setBaseUrl(null);
        server.stop();
    }

    /** A man (t_sex 1) signs in for the day: the row turns claimed and the gold reaches his account. */
    @Test
    public void signInClaimsTheDaysGold() throws Exception {
        TaskTestSupport.login(server, 10);
        MissionActivity activity = Robolectric.buildActivity(MissionActivity.class).setup().get();
        // The sign-in page has two rows; row 0 reads 签到 until it is claimed.
        TaskTestSupport.waitFor(() -> TaskTestSupport.rows(TaskTestSupport.page(activity, MissionSignInFragment.class), R.id.content_rv) == 2);
        MissionSignInFragment signIn = TaskTestSupport.page(activity, MissionSignInFragment.class);
        TextView state = TaskTestSupport.rowText(signIn, R.id.content_rv, 0, R.id.sign_in_state_tv);
        assertEquals("签到", state.getText().toString());

        state.performClick();
        // Gold goes from 500 to 510 for the +10 claim, and the wait also needs the success toast.
        TaskTestSupport.waitFor(() -> server.store().user(10).getIntValue("gold") == 510
                && "领取成功，+10".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(510, server.store().user(10).getIntValue("gold"));
        assertEquals("领取成功，+10", ShadowToast.getTextOfLatestToast());
        TaskTestSupport.rows(signIn, R.id.content_rv);
        // After the claim, row 0 must read 已签到.
        assertEquals("已签到", TaskTestSupport.rowText(signIn, R.id.content_rv, 0, R.id.sign_in_state_tv).getText().toString());
    }

    /**
     * The dialog form for a woman shows only the task tab; a claim the server refuses (already
     * claimed elsewhere) leaves the row claimable and adds no gold.
     */
    @Test
    public void dialogShowsTasksOnlyAndKeepsARefusedClaim() throws Exception {
        TaskTestSupport.login(server, 1);
        MissionDialog dialog = Robolectric.buildActivity(MissionDialog.class).setup().get();
        TaskTestSupport.waitFor(() -> TaskTestSupport.rows(TaskTestSupport.page(dialog, MissionFragment.class), R.id.content_rv) == 2);
        // In the dialog form there is no sign-in page, so page returns null.
        assertNull(TaskTestSupport.page(dialog, MissionSignInFragment.class));
        MissionFragment tasks = TaskTestSupport.page(dialog, MissionFragment.class);
        // Row 0 is a task worth 30 points that can be claimed.
        assertEquals("可领取30积分", TaskTestSupport.rowText(tasks, R.id.content_rv, 0, R.id.mission_gold_tv).getText().toString());

        // Seeds a claim row for user 1, type 1, sign_id 3 in the store, so the server treats this
        // task as already claimed and refuses the tap.
        JSONObject claim = new JSONObject();
        claim.put("userId", 1);
        claim.put("type", 1);
        claim.put("sign_id", 3);
        server.store().table("missionClaims").add(claim);
        TextView state = TaskTestSupport.rowText(tasks, R.id.content_rv, 0, R.id.mission_state_tv);
        assertEquals("领取", state.getText().toString());
        state.performClick();
        TaskTestSupport.waitFor(() -> "已领取".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已领取", ShadowToast.getTextOfLatestToast());
        // Gold stays at 300, and row 0 still reads 领取 after the refusal.
        assertEquals(300, server.store().user(1).getIntValue("gold"));
        TaskTestSupport.rows(tasks, R.id.content_rv);
        assertEquals("领取", TaskTestSupport.rowText(tasks, R.id.content_rv, 0, R.id.mission_state_tv).getText().toString());

        // Close finishes the dialog activity.
        dialog.findViewById(R.id.close_tv).performClick();
        assertTrue(dialog.isFinishing());
    }
}
