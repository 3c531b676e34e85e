/*
 * Logs in user 10 and opens InviteEarnActivity, waiting until the earned total and both the
 * RewardFragment ranking and TudiFragment invitee lists have loaded. It then checks the totals,
 * the tab count, the first row of each page, that the rules dialog shows the award rules text from
 * the store's spreadRules table, and that the earn button opens PromotionPosterActivity.
 */
package com.ixlania.chat.tasks;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.ixlania.chat.R;
import com.ixlania.chat.activity.InviteEarnActivity;
import com.ixlania.chat.activity.PromotionPosterActivity;
import com.ixlania.chat.fragment.invite.RewardFragment;
import com.ixlania.chat.fragment.invite.TudiFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import http.HttpClient;
import stubserver.backend.BackendServer;

/**
 * Invite and earn: totals, rules, the ranking and invitee pages. Pending (src/test/pending is not a
 * test root): move to src/test/java/com/ixlania/chat/tasks once InviteEarnActivity compiles.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteEarnTest {
    private final BackendServer server = new BackendServer();

    @Before
    public void start() throws Exception {
        HttpClient.setBaseUrl(server.start(0));
        TaskTestSupport.login(server, 10);
    }

    @After
    public void stop() {
        HttpClient.setBaseUrl(null);
        server.stop();
    }

    @Test
    public void showsEarningsRankingInviteesAndRules() throws Exception {
        InviteEarnActivity activity = Robolectric.buildActivity(InviteEarnActivity.class).setup().get();
        TextView earned = activity.findViewById(R.id.earn_gold_tv);
        TextView invited = activity.findViewById(R.id.invite_man_tv);
        // One wait covers the total and both pages, since each fills in separately; rows gives the
        // row count of a page's content_rv.
        TaskTestSupport.waitFor(() -> "55".equals(earned.getText().toString())
                && TaskTestSupport.rows(TaskTestSupport.page(activity, RewardFragment.class), R.id.content_rv) == 2
                && TaskTestSupport.rows(TaskTestSupport.page(activity, TudiFragment.class), R.id.content_rv) == 2);
        // 40 + 10 + 5 earned from two direct invitees and one of theirs.
        assertEquals("55", earned.getText().toString());
        // Three people invited: the two direct invitees and the one brought in by them.
        assertEquals("3", invited.getText().toString());
        assertEquals(4, ((TabLayout) activity.findViewById(R.id.tabs)).getTabCount());

        RewardFragment reward = TaskTestSupport.page(activity, RewardFragment.class);
        // The ranking's first row is Tom, with the same 55 gold as the total.
        assertEquals("Tom", TaskTestSupport.rowText(reward, R.id.content_rv, 0, R.id.name_tv).getText().toString());
        assertEquals("55", TaskTestSupport.rowText(reward, R.id.content_rv, 0, R.id.gold_tv).getText().toString());
        TudiFragment tudi = TaskTestSupport.page(activity, TudiFragment.class);
        // The first invitee row is Lena.
        assertEquals("Lena", TaskTestSupport.rowText(tudi, R.id.content_rv, 0, R.id.name_tv).getText().toString());

        activity.findViewById(R.id.rule_tv).performClick();
        Dialog rules = ShadowDialog.getLatestDialog();
        String expected = server.store().table("spreadRules").getJSONObject(0).getString("t_award_rules");
        // The expected text is the store's first spreadRules row; it is polled because the text
        // may arrive after the dialog shows.
        TaskTestSupport.waitFor(() -> expected.equals(((TextView) rules.findViewById(R.id.content_tv)).getText().toString()));
        assertEquals(expected, ((TextView) rules.findViewById(R.id.content_tv)).getText().toString());

        activity.findViewById(R.id.earn_tv).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PromotionPosterActivity.class.getName(), next.getComponent().getClassName());
    }
}
