/*
 * Opens the video tab of user 1's album as user 10 with only 10 gold, and checks that unlocking
 * the locked second item fails without side effects. The list must hold two items, the second
 * showing its lock. Tapping it and confirming the AlertDialog must give a low-balance toast and
 * start GoldNotEnoughActivity, while both balances, the unlocks table and the lock stay as they
 * were.
 */
package com.ixlania.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A person's album page: unlocking a private video with too little gold is refused, nothing is paid and
 * the out-of-gold screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoUnlockTest extends ProfileTestSupport {

    @Test
    public void unlockWithShortBalanceStaysLockedAndUnpaid() throws Exception {
        // Cutting user 10's balance to 10 is what makes the unlock unaffordable.
        backend.store().user(10).put("gold", 10);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityFragmentActivity.class)
                .putExtra("title", "视频").putExtra("layout", R.layout.layout_fragment_video).putExtra("actor_id", 1);
        ActivityFragmentActivity activity = Robolectric.buildActivity(ActivityFragmentActivity.class, intent).setup().get();
        RecyclerView rv = activity.findViewById(R.id.content_rv);
        assertTrue(waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2));
        // Both dimensions are EXACTLY, so the items are laid out and get view holders; position 1
        // is read right after.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        View locked = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, locked.findViewById(R.id.lock_fl).getVisibility());

        locked.findViewById(R.id.content_fl).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> "金币不足，请充值".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(GoldNotEnoughActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Unchanged balances and an empty unlocks table show that nothing was charged on the
        // server.
        assertEquals(10, backend.store().user(10).getIntValue("gold"));
        assertEquals(300, backend.store().user(1).getIntValue("gold"));
        assertTrue(backend.store().table("unlocks").isEmpty());
        // The same row view is checked again, so the refusal must leave the item locked on screen.
        assertEquals(View.VISIBLE, locked.findViewById(R.id.lock_fl).getVisibility());
    }
}
