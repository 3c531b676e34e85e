package com.ixlania.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.alibaba.fastjson.JSONObject;
import com.ixlania.chat.R;
import com.ixlania.chat.base.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings (waits in src/test/pending until CancelAccountDialog's ScrollLoginActivity compiles):
 * a newer version whose download fails leaves no dialog; a refused account cancellation keeps
 * the user logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends ProfileTestSupport {

    @Test
    public void failedDownloadClosesTheUpdateDialog() throws Exception {
        JSONObject newer = new JSONObject(true);
        newer.put("t_version", "4.2.0");
        newer.put("t_download_url", "http://127.0.0.1:1" + "/missing/chatNew.apk");
        backend.store().table("appVersions").add(newer);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        activity.findViewById(R.id.check_rl).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.update_tv) != null));
        Dialog update = ShadowDialog.getLatestDialog();
        update.findViewById(R.id.update_tv).performClick();
        assertTrue(waitFor(() -> !update.isShowing()));
        assertEquals(activity.getString(R.string.update_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedCancellationKeepsTheUser() throws Exception {
        backend.store().user(10).put("gold", 100);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.zhuxaio_id).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(waitFor(() -> "Please withdraw your balance first".equals(ShadowToast.getTextOfLatestToast())));
        assertNotNull(AppManager.getInstance().getToken());
        assertFalse(backend.store().user(10).containsKey("t_disable"));
    }
}
