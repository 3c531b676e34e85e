package com.ixlania.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import stubserver.backend.BackendServer;

/** Login with the phone number and the code the backend stand-in "texts" to it. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = LoginTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theTextedCodeLogsANewNumberInAndOpensRegistration() throws Exception {
        PhoneLoginActivity activity = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.mobile_et)).setText("13700000301");

        activity.findViewById(R.id.send_verify_tv).performClick();
        assertTrue(LoginTestSupport.waitFor(() -> !activity.findViewById(R.id.send_verify_tv).isEnabled()));
        String code = server.store().find("smsCodes", "phone", "13700000301").getString("code");
        ((EditText) activity.findViewById(R.id.code_et)).setText(code);
        activity.findViewById(R.id.login_tv).performClick();

        assertTrue(LoginTestSupport.waitFor(activity::isFinishing));
        assertEquals(RegisterSettingInfoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        JSONObject user = server.store().find("users", "phone", "13700000301");
        assertEquals(user.getIntValue("t_id"), AppManager.getInstance().getUserInfo().t_id);
    }
}
