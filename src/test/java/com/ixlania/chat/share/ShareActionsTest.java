/*
 * Runs the copy-link, WeChat-session and QQ share actions on a plain activity, with setup and
 * waitFor inherited from ProfileTestSupport. Copy-link needs the share URL first, so the test
 * waits until ShareUrlHelper has one; the clipboard then holds that URL and a success toast shows.
 */
package com.ixlania.chat.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import com.ixlania.chat.R;
import com.ixlania.chat.activity.ProfileTestSupport;
import com.ixlania.chat.helper.ShareUrlHelper;
import com.ixlania.chat.share.action.CopyLinkAction;
import com.ixlania.chat.share.action.ShareToQqAction;
import com.ixlania.chat.share.action.WeChatSessionAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Share actions: the link comes from the server (getSpreadUrl) and is copied; WeChat says it is not
 * installed; QQ (stand-in, no app) returns without a crash.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareActionsTest extends ProfileTestSupport {

    @Test
    public void copyLinkCopiesTheServersLinkAndWeChatSaysNotInstalled() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // This waitFor returns a boolean, which is asserted directly.
        assertTrue(waitFor(() -> ShareUrlHelper.getShareUrl(false) != null));

        new CopyLinkAction().share(activity);
        assertEquals("http://127.0.0.1/share.html?userId=10",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.copy_success), ShadowToast.getTextOfLatestToast());

        new WeChatSessionAction().share(activity);
        assertEquals(activity.getString(R.string.not_install_we_chat), ShadowToast.getTextOfLatestToast());

        // No assertion follows: the QQ action only has to return without throwing.
        new ShareToQqAction().share(activity);
    }
}
