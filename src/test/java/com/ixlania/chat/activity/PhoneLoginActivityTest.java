/*
 * Tests sign-in and sign-up against a local backend server that is started for each test and
 * stopped after it. Each flow types a phone number and taps send-code, then waits until that
 * button is disabled. It then reads the code the server stored in smsCodes and types it back. New
 * numbers land on the registration-info screen, a reset password leads back to login, and an
 * existing account opens the main screen; the logged-in user id is compared with the users table.
 */
package com.ixlania.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.ixlania.chat.R;
import com.ixlania.chat.base.AppManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.backend.BackendServer;

/** Login with the phone number and the code the backend stand-in "texts" to it. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginActivityTest {

    /**
     * Started in setUp and stopped in tearDown, once for each test.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = LoginTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when a test fails, so the server is stopped either way.
        server.stop();
    }

    @Test
    public void theTextedCodeLogsANewNumberInAndOpensRegistration() throws Exception {
        PhoneLoginActivity activity = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.mobile_et)).setText("13700000301");

        activity.findViewById(R.id.send_verify_tv).performClick();
        // The disabled button marks that the code request has gone out; reading smsCodes earlier
        // could find no row.
        assertTrue(LoginTestSupport.waitFor(() -> !activity.findViewById(R.id.send_verify_tv).isEnabled()));
        String code = server.store().find("smsCodes", "phone", "13700000301").getString("code");
        ((EditText) activity.findViewById(R.id.code_et)).setText(code);
        activity.findViewById(R.id.login_tv).performClick();

        assertTrue(LoginTestSupport.waitFor(activity::isFinishing));
        // A number with no account is logged in and sent to registration info, and the login
        // screen finishes.
        assertEquals(RegisterSettingInfoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        JSONObject user = server.store().find("users", "phone", "13700000301");
        // AppManager must now hold the user the server created for this number.
        assertEquals(user.getIntValue("t_id"), AppManager.getInstance().getUserInfo().t_id);
    }

    @Test
    public void aNewNumberRegistersWithACodeThenLogsInOnTheAccountTab() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        fill(register, "13700000302", "123");
        register.findViewById(R.id.confirm_tv).performClick();
        // A three-character password breaks the password rule before any request is sent, so the
        // toast is checked at once without waiting.
        assertEquals(register.getString(R.string.password_rule), ShadowToast.getTextOfLatestToast());

        ((EditText) register.findViewById(R.id.pass_code_et)).setText("secret1");
        register.findViewById(R.id.confirm_tv).performClick();
        assertTrue(LoginTestSupport.waitFor(register::isFinishing));
        assertEquals(RegisterSettingInfoActivity.class.getName(),
                shadowOf(register).getNextStartedActivity().getComponent().getClassName());

        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        // This tab switches login to phone and password, so code_et now takes the password.
        login.findViewById(R.id.account_small_tv).performClick();
        ((EditText) login.findViewById(R.id.mobile_et)).setText("13700000302");
        ((EditText) login.findViewById(R.id.code_et)).setText("wrong1");
        login.findViewById(R.id.login_tv).performClick();
        // The wrong password first gets the server's refusal toast while the screen stays open for
        // a retry.
        assertTrue(LoginTestSupport.waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        ((EditText) login.findViewById(R.id.code_et)).setText("secret1");
        login.findViewById(R.id.login_tv).performClick();
        assertTrue(LoginTestSupport.waitFor(login::isFinishing));
        assertEquals(server.store().find("users", "phone", "13700000302").getIntValue("t_id"),
                AppManager.getInstance().getUserInfo().t_id);
    }

    @Test
    public void forgetSetsANewPasswordThatLogsIn() throws Exception {
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        login.findViewById(R.id.forget_tv).performClick();
        Intent forget = shadowOf(login).getNextStartedActivity();
        // The intent from the forget tap is reused, so RegisterActivity opens with whatever extras
        // that tap set.
        RegisterActivity reset = Robolectric.buildActivity(RegisterActivity.class, forget).setup().get();
        // This number already has an account, which is why logging in with the new password opens
        // MainActivity rather than registration.
        fill(reset, "13900000010", "newpass1");
        reset.findViewById(R.id.confirm_tv).performClick();
        assertTrue(LoginTestSupport.waitFor(reset::isFinishing));
        assertEquals(PhoneLoginActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());

        PhoneLoginActivity again = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        again.findViewById(R.id.account_small_tv).performClick();
        ((EditText) again.findViewById(R.id.mobile_et)).setText("13900000010");
        ((EditText) again.findViewById(R.id.code_et)).setText("newpass1");
        again.findViewById(R.id.login_tv).performClick();
        assertTrue(LoginTestSupport.waitFor(again::isFinishing));
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** Types the number, has the stand-in text a code, types it and the password. */
    private void fill(RegisterActivity activity, String phone, String password) throws Exception {
        ((EditText) activity.findViewById(R.id.mobile_et)).setText(phone);
        activity.findViewById(R.id.send_verify_tv).performClick();
        // Waiting here makes sure the code row exists before the next line reads it.
        assertTrue(LoginTestSupport.waitFor(() -> !activity.findViewById(R.id.send_verify_tv).isEnabled()));
        ((EditText) activity.findViewById(R.id.code_et)).setText(server.store().find("smsCodes", "phone", phone).getString("code"));
        ((EditText) activity.findViewById(R.id.pass_code_et)).setText(password);
    }
}
