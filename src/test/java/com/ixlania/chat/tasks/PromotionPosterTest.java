/*
 * Drives the invite-poster screen from the invite screen's earn button through the share sheet.
 * The intent that the click starts is used to build the poster activity, whose list must hold two
 * posters, with a bitmap QR code on the first row, before any share action runs. Each share action
 * goes through menu(), which clicks share_tv again and searches the newest dialog's menu_content
 * tree with find() for the labelled text view. Setup points HttpClient at a local BackendServer
 * and logs user 10 in; teardown clears the base URL and stops the server.
 */
package com.ixlania.chat.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.ixlania.chat.activity.InviteEarnActivity;
import com.ixlania.chat.activity.PromotionPosterActivity;
import com.ixlania.chat.config.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import http.HttpClient;
import stubserver.backend.BackendServer;

/** Invite posters: opened from invite-and-earn, two posters with the invite link's QR code, shared from the sheet. */
@RunWith(RobolectricTestRunner.class)
public class PromotionPosterTest {
    /**
     * JUnit 4 makes a new instance for each test method, so each test gets its own server.
     */
    private final BackendServer server = new BackendServer();

    @Before
    public void start() throws Exception {
        // Whatever start(0) returns becomes the base URL for every request the app makes during
        // the test.
        HttpClient.setBaseUrl(server.start(0));
        // User 10 is logged in on the server and in AppManager; the copied link checked below ends
        // in userId=10 because of this.
        TaskTestSupport.login(server, 10);
    }

    @After
    public void stop() {
        // Clearing the base URL first keeps later tests from calling a server that has stopped.
        HttpClient.setBaseUrl(null);
        server.stop();
    }

    @Test
    public void showsTwoPostersWithQrCodesAndSharesOne() throws Exception {
        InviteEarnActivity invite = Robolectric.buildActivity(InviteEarnActivity.class).setup().get();
        invite.findViewById(R.id.earn_tv).performClick();
        Intent opened = Shadows.shadowOf(invite).getNextStartedActivity();
        PromotionPosterActivity posters = Robolectric.buildActivity(PromotionPosterActivity.class, opened).setup().visible().get();
        RecyclerView list = posters.findViewById(R.id.content_rv);
        // waitFor pumps the main looper until both posters are loaded and at least one row is laid
        // out, so getChildAt(0) below has a row to read.
        TaskTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
        ImageView code = list.getChildAt(0).findViewById(R.id.code_iv);
        // A BitmapDrawable here shows a QR bitmap was made and set, not just a placeholder.
        assertTrue(code.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, posters.findViewById(R.id.share_tv).getVisibility());

        menu(posters, "复制链接").performClick();
        ClipboardManager clipboard = (ClipboardManager) posters.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link text carries the logged-in user's id, 10.
        assertEquals("http://127.0.0.1/share.html?userId=10", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        menu(posters, "微信好友").performClick();
        // The share app is not installed on the Robolectric device, so this item ends in the
        // not_install_we_chat toast instead of a share.
        assertEquals(posters.getString(R.string.not_install_we_chat), ShadowToast.getTextOfLatestToast());

        // the poster on screen is drawn to a picture before WeChat is asked
        menu(posters, "保存海报发给微信好友").performClick();
        // The saved file must exist under AppConfig.CODE_PATH even though the later share step
        // fails with the same toast.
        assertTrue(new File(AppConfig.CODE_PATH, "erCode.jpg").isFile());
        assertEquals(posters.getString(R.string.not_install_we_chat), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Each call clicks share_tv again, so every item is looked up in a freshly shown sheet;
     * passing the label to assertNotNull names the missing item if the search fails.
     */
    private static View menu(PromotionPosterActivity posters, String label) {
        posters.findViewById(R.id.share_tv).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        View found = find(sheet.findViewById(R.id.menu_content), label);
        assertNotNull(label, found);
        return found;
    }

    /**
     * Searches depth-first in child order and returns the first TextView whose text equals the
     * label, or null when no view in the tree matches; contentEquals compares the CharSequence
     * without needing a String.
     */
    private static View find(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
