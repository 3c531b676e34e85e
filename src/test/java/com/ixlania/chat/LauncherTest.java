/*
 * Checks the splash screen's routing under Robolectric. On first start it shows an agreement
 * dialog. Declining finishes the screen without starting anything, while agreeing saves consent
 * and moves on. Consent is stored in the default shared preferences under "agree", and the login
 * user is saved through AppPrefs. Each test sets up that state before building SplashActivity,
 * because the screen makes its choice during setup.
 */
package com.ixlania.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.ixlania.chat.activity.MainActivity;
import com.ixlania.chat.activity.ScrollLoginActivity;
import com.ixlania.chat.activity.SplashActivity;
import com.ixlania.chat.bean.ChatUserInfo;
import com.ixlania.chat.dialog.AgreementDialog;
import com.ixlania.chat.helper.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The launcher asks for consent on the first run, then goes to the login screen when nobody is
 * logged in, else to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /** Consent was given on an earlier run. */
    private static void agreedBefore() {
        // Uses commit rather than apply so the flag is stored before the splash screen reads it
        // during setup.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("agree", true).commit();
    }

    @Test
    public void firstRunShowsTheConsentAndDecliningLeaves() {
        // setup runs the lifecycle through resume, and by then the dialog is showing.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent instanceof AgreementDialog && consent.isShowing());
        consent.findViewById(R.id.cancel_tv).performClick();
        assertTrue(splash.isFinishing());
        // Declining starts no activity at all.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // A default of true makes this check meaningful: it passes only if false was actually
        // stored.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(splash).getBoolean("agree", true));
    }

    @Test
    public void agreeingIsSavedAndGoesOnToLogin() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        assertEquals(ScrollLoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(splash).getBoolean("agree", false));
        // the next start asks no more
        Dialog first = ShadowDialog.getLatestDialog();
        Activity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The latest dialog is still the first one, which shows that the second splash screen
        // opened none.
        assertTrue(ShadowDialog.getLatestDialog() == first);
        assertEquals(ScrollLoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nobodyLoggedInOpensTheLoginScreen() {
        agreedBefore();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ScrollLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * A saved user with an id, a token and a sex is enough for the splash screen to route to the
     * main screen.
     */
    @Test
    public void aSavedLoginOpensTheMainScreen() {
        agreedBefore();
        ChatUserInfo tom = new ChatUserInfo();
        tom.t_id = 10;
        tom.t_token = "token";
        tom.t_sex = 1;
        AppPrefs.saveLoginUser(RuntimeEnvironment.getApplication(), tom);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
