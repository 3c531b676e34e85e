/*
 * Logs in user 10 against a freshly started backend before each test, then checks two ways out: a
 * forced logout through AppManager and the exit button in the settings. Both must finish the
 * current screen, leave the token as an empty string and start the scroll login screen. The server
 * is stopped after each test.
 */
package com.ixlania.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.ixlania.chat.R;
import com.ixlania.chat.base.AppManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.backend.BackendServer;

/** Logging out from the settings and a forced logout both close the screens and open the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // startBackend points HttpClient at a new server and initializes utilcode. logIn saves the
        // user to prefs and AppManager, so the screens start as logged in.
        server = LoginTestSupport.startBackend();
        LoginTestSupport.logIn(server, server.store().user(10));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aForcedLogoutReturnsToTheLoginScreenWithTheReason() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The reason passed here is the text the login screen's dialog must show once that screen
        // is built from the started intent.
        AppManager.getInstance().forceLogout("Logged in on another phone", true);

        assertTrue(main.isFinishing());
        assertEquals("", AppManager.getInstance().getToken());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScrollLoginActivity.class.getName(), next.getComponent().getClassName());
        // Building the login screen from the queued intent is what shows the dialog checked below.
        Robolectric.buildActivity(ScrollLoginActivity.class, next).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Logged in on another phone", ((TextView) dialog.findViewById(R.id.des_tv)).getText().toString());
    }

    @Test
    public void logOutFromTheSettingsReturnsToTheLoginScreen() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        settings.findViewById(R.id.exit_tv).performClick();

        assertTrue(settings.isFinishing());
        assertEquals("", AppManager.getInstance().getToken());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScrollLoginActivity.class.getName(), next.getComponent().getClassName());
        // getBooleanExtra returns the default true when the extra is missing, so this assertion
        // requires been_close to be present and set to false.
        assertFalse(next.getBooleanExtra("been_close", true));
    }
}
