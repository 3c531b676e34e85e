/*
 * Exercises the login screen, whose one-key login reads the phone number from the system property
 * "onekey.phone". openWithSim sets that property before building the activity, because the login
 * starts as the screen opens with no taps. The number chooses the backend outcome: 13900000010
 * logs in Tom, 13900000011 is a closed account, and 13700000202 has no account yet. Setup starts
 * the backend and calls playAPhone, and teardown clears the property and stops the server.
 */
package com.ixlania.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixlania.chat.R;
import com.ixlania.chat.base.AppManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.backend.BackendServer;

/** The login screen on a phone, with the one-key login stand-in answering for the SIM's number. */
@RunWith(RobolectricTestRunner.class)
public class ScrollLoginActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = LoginTestSupport.startBackend();
        LoginTestSupport.playAPhone();
    }

    @After
    public void tearDown() {
        // Clearing the property keeps one test's number from carrying over into later tests in the
        // same JVM.
        System.clearProperty("onekey.phone");
        server.stop();
    }

    private ScrollLoginActivity openWithSim(String phone) {
        // Must be set before setup(), since setup runs the activity's creation, where the one-key
        // login reads it.
        System.setProperty("onekey.phone", phone);
        return Robolectric.buildActivity(ScrollLoginActivity.class).setup().get();
    }

    @Test
    public void phoneLoginWaitsForTheAgreementWhoseDialogTicksTheBox() {
        // A closed account's one-key login keeps the login screen open.
        ScrollLoginActivity activity = openWithSim("13900000011");
        CheckBox agree = activity.findViewById(R.id.agree_bu);

        // With the agreement box unticked, this tap opens the agreement dialog instead of starting
        // phone login.
        activity.findViewById(R.id.phone_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(agree.isChecked());
        // peek does not consume the queue entry; null means nothing was started by the first tap.
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());

        // Confirming the dialog ticks the box, so the second tap below goes through to the phone
        // login screen.
        dialog.findViewById(R.id.confirm_tv).performClick();
        assertTrue(agree.isChecked());
        activity.findViewById(R.id.phone_tv).performClick();
        assertEquals(PhoneLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void oneKeyLoginOfANewNumberCreatesTheAccountAndOpensRegistration() throws Exception {
        ScrollLoginActivity activity = openWithSim("13700000202");

        // No tap is needed, because the one-key login starts when the screen opens; finishing
        // shows the app has moved on.
        assertTrue(LoginTestSupport.waitFor(activity::isFinishing));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterSettingInfoActivity.class.getName(), next.getComponent().getClassName());
        JSONObject user = server.store().find("users", "phone", "13700000202");
        // The newly created record holds t_sex 2, the value the registration screen test also
        // begins from.
        assertEquals(2, user.getIntValue("t_sex"));
        // Both the user id and the token in AppManager come from the backend's new record, so
        // later requests act as this account.
        assertEquals(user.getIntValue("t_id"), AppManager.getInstance().getUserInfo().t_id);
        assertEquals(user.getString("t_token"), AppManager.getInstance().getToken());
    }

    @Test
    public void oneKeyLoginOfTomOpensTheMainScreen() throws Exception {
        ScrollLoginActivity activity = openWithSim("13900000010");

        assertTrue(LoginTestSupport.waitFor(activity::isFinishing));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(10, AppManager.getInstance().getUserInfo().t_id);
    }

    @Test
    public void aClosedAccountShowsTheClosedAccountDialog() throws Exception {
        ScrollLoginActivity activity = openWithSim("13900000011");

        // the loading dialog may show first; wait for the one that tells why
        assertTrue(LoginTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.des_tv) != null));
        // The wait above ensures this is the dialog holding des_tv and not the loading dialog.
        TextView des = ShadowDialog.getLatestDialog().findViewById(R.id.des_tv);
        assertEquals("该账号已被封禁", des.getText().toString());
        // The screen stays open so the user can try another way to log in.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void weChatLoginWithoutTheWeChatAppSaysSo() {
        ScrollLoginActivity activity = openWithSim("13900000011");
        ((CheckBox) activity.findViewById(R.id.agree_bu)).setChecked(true);

        // The box was ticked above so that this tap reaches the WeChat branch rather than the
        // agreement dialog; with no WeChat app installed in the test environment, the
        // not-installed toast appears.
        activity.findViewById(R.id.we_chat_tv).performClick();

        assertEquals(activity.getString(R.string.not_install_we_chat), ShadowToast.getTextOfLatestToast());
    }
}
