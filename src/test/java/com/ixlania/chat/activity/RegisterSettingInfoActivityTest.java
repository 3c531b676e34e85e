/*
 * Drives the registration form of a freshly created account against an in-process backend, then
 * checks what the form sent by reading that account's record. Setup starts the backend, creates a
 * user by phone number and logs it in, and teardown stops the server so each test starts from a
 * new store. Each test builds the activity and first waits for the nickname field to be filled
 * from the backend's nickname table, since every later step assumes that first load has finished.
 * The assertions read the same `user` object the store returned, so they depend on the store
 * updating that record in place.
 */
package com.ixlania.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixlania.chat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import stubserver.backend.BackendServer;

/** The registration data of a new account (t_sex 2): sex, nickname, birthday, submit. */
@RunWith(RobolectricTestRunner.class)
public class RegisterSettingInfoActivityTest {

    /**
     * Started fresh for each test in setUp and stopped in tearDown.
     */
    private BackendServer server;
    /**
     * The account record the store created; the submit test reads t_sex, t_nickName and t_birthday
     * from it after the form is sent.
     */
    private JSONObject user;

    @Before
    public void setUp() throws Exception {
        server = LoginTestSupport.startBackend();
        user = server.store().newUser("13700000401");
        LoginTestSupport.logIn(server, user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void submittedDataReachesTheBackendAndTheAvatarScreenFollows() throws Exception {
        RegisterSettingInfoActivity activity = Robolectric.buildActivity(RegisterSettingInfoActivity.class).setup().get();
        EditText nickname = activity.findViewById(R.id.etNickname);
        // The nickname comes from an asynchronous request, so the field stays empty until the
        // looper delivers the response; waitFor keeps idling it for up to about 5 s.
        assertTrue(LoginTestSupport.waitFor(() -> nickname.length() > 0));
        // Proves the shown nickname was drawn from the backend's list and not made up on the
        // device.
        assertTrue(server.store().table("nicknames").contains(text(nickname)));

        // Tapping the woman's head image shows a confirmation tip; the later assertions expect
        // this choice to arrive as sex extra 0 and stored t_sex "0".
        activity.findViewById(R.id.imgHeadWoman).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("选择性别后无法更改", text(tip.findViewById(R.id.des_tv)));
        // Confirming the tip lets the choice stand; without this click the dialog would stay open
        // over the form.
        tip.findViewById(R.id.ok_tv).performClick();

        activity.findViewById(R.id.chooseBirthday).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the dialog hands its button click over through the main looper
        assertTrue(LoginTestSupport.waitFor(() -> text(activity.findViewById(R.id.chooseBirthday)).length() > 0));
        // Submit sends the form to the backend; the activity finishes only after the reply comes
        // back, hence the wait below.
        activity.findViewById(R.id.submitTv).performClick();

        assertTrue(LoginTestSupport.waitFor(activity::isFinishing));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingHeadPhotoActivity.class.getName(), next.getComponent().getClassName());
        // The fallback of -1 separates a missing extra from the expected value of 0.
        assertEquals(0, next.getIntExtra("sex", -1));
        assertEquals("0", user.getString("t_sex"));
        assertEquals(text(nickname), user.getString("t_nickName"));
        // The picker offers no date later than 18 years ago.
        Calendar adult = Calendar.getInstance();
        // The limit is computed at test time, 18 years before now, and is compared in
        // milliseconds.
        adult.add(Calendar.YEAR, -18);
        // fastjson's getLongValue yields 0 for a missing key, so this check fails if no birthday
        // was stored at all.
        assertTrue(user.getLongValue("t_birthday") > 0);
        // t_birthday is stored in seconds, so it is multiplied by 1000 before the comparison; a
        // stored 1500 would become 1,500,000 ms.
        assertTrue(user.getLongValue("t_birthday") * 1000 <= adult.getTimeInMillis());
    }

    @Test
    public void submitWithoutABirthdayIsRefused() throws Exception {
        RegisterSettingInfoActivity activity = Robolectric.buildActivity(RegisterSettingInfoActivity.class).setup().get();
        EditText nickname = activity.findViewById(R.id.etNickname);
        assertTrue(LoginTestSupport.waitFor(() -> nickname.length() > 0));

        activity.findViewById(R.id.submitTv).performClick();

        // The birthday check runs on the device: a toast appears and no request goes out.
        assertEquals("请选择生日", ShadowToast.getTextOfLatestToast());
        // No dialog at all, not even a loading one, which shows the submit stopped before any
        // network call.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
        // The record never gained a birthday key, so nothing reached the store.
        assertNull(user.get("t_birthday"));
    }

    @Test
    public void theNicknameListIsFetchedAgainAfterTwentyPicks() throws Exception {
        RegisterSettingInfoActivity activity = Robolectric.buildActivity(RegisterSettingInfoActivity.class).setup().get();
        EditText nickname = activity.findViewById(R.id.etNickname);
        assertTrue(LoginTestSupport.waitFor(() -> nickname.length() > 0));
        // The live table is edited in place, so the next fetch returns only "Zed"; this tells a
        // pick from the cached list apart from a refetched one.
        JSONArray names = server.store().table("nicknames");
        names.clear();
        names.add("Zed");

        // The first fill counts as pick 1, so clicks 2 through 20 must still come from the cached
        // list and can never show "Zed"; that is 19 taps.
        for (int pick = 2; pick <= 20; pick++) {
            activity.findViewById(R.id.rlRandom).performClick();
            assertNotEquals("Zed", text(nickname));
        }
        // This is pick 21, which has to fetch the list again; the new list holds only "Zed".
        activity.findViewById(R.id.rlRandom).performClick();
        // The refetch is asynchronous, so the test waits for the field to change.
        assertTrue(LoginTestSupport.waitFor(() -> "Zed".equals(text(nickname))));
    }
}
