/*
 * Opens the CPS introduction, presses apply and checks that the next started activity is
 * ApplyCPSActivity and that the introduction is finishing, so back does not return to it.
 */
package com.ixlania.chat.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ixlania.chat.R;
import com.ixlania.chat.activity.ApplyCPSActivity;
import com.ixlania.chat.activity.CPSIntroduceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The CPS introduction hands over to the application form and leaves the back stack. */
@RunWith(RobolectricTestRunner.class)
public class CpsIntroduceTest {

    @Test
    public void applyOpensTheFormAndCloses() {
        CPSIntroduceActivity activity = Robolectric.buildActivity(CPSIntroduceActivity.class).setup().get();
        // No server is started; the click is judged only by the started intent and finishing.
        activity.findViewById(R.id.apply_tv).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ApplyCPSActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
