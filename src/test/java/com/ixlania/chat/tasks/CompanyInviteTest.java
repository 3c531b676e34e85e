/*
 * Logs in user 1 against a fresh backend, asks CompanyInviteDialog to show any pending guild
 * invitation and checks that the text names the inviter and the guild. Accepting must show the
 * success toast, set the invitation's state to 1 in the store, give the user the guild name and
 * close the dialog.
 */
package com.ixlania.chat.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.ixlania.chat.R;
import com.ixlania.chat.dialog.CompanyInviteDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import http.HttpClient;
import stubserver.backend.BackendServer;

/** Guild invitation: an anchor with a pending invitation sees it and accepts it. */
@RunWith(RobolectricTestRunner.class)
public class CompanyInviteTest {
    private final BackendServer server = new BackendServer();

    @Before
    public void start() throws Exception {
        HttpClient.setBaseUrl(server.start(0));
        // User 1 is the one whose pending invitation is read below.
        TaskTestSupport.login(server, 1);
    }

    @After
    public void stop() {
        HttpClient.setBaseUrl(null);
        server.stop();
    }

    @Test
    public void pendingInvitationIsShownAndAccepted() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CompanyInviteDialog.showInviteIfNeeded(activity);
        // The dialog appears only after the invitation has loaded, so the test polls for it.
        TaskTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CompanyInviteDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CompanyInviteDialog);
        String text = ((TextView) dialog.findViewById(R.id.des_tv)).getText().toString();
        assertTrue(text, text.startsWith("Ada") && text.contains("星光"));

        dialog.findViewById(R.id.accept_tv).performClick();
        String success = activity.getString(R.string.operate_success);
        TaskTestSupport.waitFor(() -> success.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(success, ShadowToast.getTextOfLatestToast());
        // The store's guildInvites row with t_id 1 must now have state 1.
        assertEquals(1, server.store().find("guildInvites", "t_id", 1).getIntValue("state"));
        assertEquals("星光", server.store().user(1).getString("guildName"));
        assertTrue(!dialog.isShowing());
    }
}
