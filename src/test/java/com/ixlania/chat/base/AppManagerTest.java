/*
 * Checks AppManager, used as the test application, on login state. The first test shows that a
 * user saved through AppPrefs alone is what getUserInfo and getToken return. The second saves and
 * sets a user, opens a BaseActivity subclass, and then calls forceLogout. It expects the open
 * screen to finish, the user and token to be emptied, the "login" preferences to be cleared, and
 * the login screen to start with the close reason.
 */
package com.ixlania.chat.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.ixlania.chat.bean.ChatUserInfo;
import com.ixlania.chat.helper.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppManager.class)
public class AppManagerTest {

    private ChatUserInfo loggedIn() {
        ChatUserInfo user = new ChatUserInfo();
        user.t_id = 25;
        user.t_token = "tok-25";
        user.t_sex = 1;
        user.t_nickName = "nick";
        return user;
    }

    @Test
    public void userIsLoadedFromTheSavedLogin() {
        AppManager app = (AppManager) RuntimeEnvironment.getApplication();
        // No setUserInfo call here, so the assertions prove that AppManager reads the saved login
        // on its own.
        AppPrefs.saveLoginUser(app, loggedIn());

        assertEquals(25, app.getUserInfo().t_id);
        assertEquals("nick", app.getUserInfo().t_nickName);
        assertEquals("tok-25", app.getToken());
    }

    @Test
    public void forceLogoutClearsTheUserAndOpensTheLoginScreen() {
        AppManager app = AppManager.getInstance();
        AppPrefs.saveLoginUser(app, loggedIn());
        // The user is also set in memory so forceLogout has both the saved copy and the live copy
        // to clear.
        app.setUserInfo(loggedIn());
        // An open BaseActivity subclass lets the test see forceLogout finish the screens that are
        // running.
        BaseActivityTest.TitledActivity open = Robolectric.buildActivity(BaseActivityTest.TitledActivity.class).setup().get();

        app.forceLogout("account closed", true);

        assertTrue(open.isFinishing());
        // After logout getUserInfo still returns an object, with t_id 0, and the token is the
        // empty string rather than null.
        assertEquals(0, app.getUserInfo().t_id);
        assertEquals("", app.getToken());
        // The whole "login" preferences file must be empty, not just the user's entry.
        assertTrue(app.getSharedPreferences("login", Context.MODE_PRIVATE).getAll().isEmpty());
        Intent started = shadowOf(app).getNextStartedActivity();
        // The class is named as a string, so this test compiles without referring to the login
        // screen's class.
        assertEquals("com.ixlania.chat.activity.ScrollLoginActivity", started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("been_close", false));
        assertEquals("account closed", started.getStringExtra("been_close_des"));
    }
}
