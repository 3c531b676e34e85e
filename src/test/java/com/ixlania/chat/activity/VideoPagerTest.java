/*
 * Opens the video pager for actor_id 1 as the logged-in Tom and waits until the pager holds
 * exactly one page. The pager is then laid out so page 0 exists, and the test checks that the page
 * shows the owner's nickname "Lena" and that its lock overlay is visible.
 */
package com.ixlania.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Video pager (pending: VideoAdapter waits on PersonInfoActivity): Lena's video page loads its owner's
 * details from getAnchorPlayPage and stays locked for Tom. Moves to src/test/java/com/ixlania/chat/activity.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPagerTest extends ProfileTestSupport {

    @Test
    public void pageShowsOwnerAndLockedVideo() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPagerActivity.class).putExtra("actor_id", 1);
        VideoPagerActivity activity = Robolectric.buildActivity(VideoPagerActivity.class, intent).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv);
        // The page list arrives asynchronously, so the test waits until the adapter exists and
        // holds one item.
        assertTrue(waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1));
        // Without measure and layout the page's view holder would not exist.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        View page = rv.findViewHolderForAdapterPosition(0).itemView;
        TextView nick = page.findViewById(R.id.nick_tv);
        // The owner's details can fill in after the page is created, so the nickname gets its own
        // wait.
        assertTrue(waitFor(() -> "Lena".contentEquals(nick.getText())));
        // The lock overlay stays visible for Tom.
        assertEquals(View.VISIBLE, page.findViewById(R.id.lock_fl).getVisibility());
    }
}
