/*
 * Opens the privacy switches for user 10 and waits for the location switch to show as on. A tap
 * must turn it off both on screen and on the server as location_switch 0, while gift_switch stays
 * absent from the user record.
 */
package com.ixlania.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ixlania.chat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Privacy switches: read from the server, a tap turns one off there and on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacySwitchActivityTest extends ProfileTestSupport {

    @Test
    public void tapTurnsTheLocationSwitchOff() throws Exception {
        PrivacySwitchActivity activity = Robolectric.buildActivity(PrivacySwitchActivity.class).setup().get();
        View location = activity.findViewById(R.id.privacy_location_iv);
        assertTrue(waitFor(location::isSelected));

        location.performClick();
        assertTrue(waitFor(() -> !location.isSelected()));
        assertEquals(0, backend.store().user(10).getIntValue("location_switch"));
        // The missing key confirms the tap did not also write gift_switch.
        assertFalse(backend.store().user(10).containsKey("gift_switch"));
    }
}
