package com.ixlania.chat.activity;



import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Blacklist (unblock) and own posts (delete); wait in src/test/pending until PersonInfoActivity
 * compiles (BlackListActivity, ActiveAdapter3 open it).
 */
@RunWith(RobolectricTestRunner.class)
public class MyPostsAndBlackListTest extends ProfileTestSupport {

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void unblockRemovesTheRowOnTheServer() throws Exception {
        BlackListActivity activity = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.content_rv);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
        layOut(list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.post_tv).performClick();
        assertTrue(waitFor(() -> backend.store().table("blacks").isEmpty()));
    }

    @Test
    public void deleteRemovesTheOwnPost() throws Exception {
        int before = backend.store().table("dynamics").size();
        UserSelfActiveActivity activity = Robolectric.buildActivity(UserSelfActiveActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.content_rv);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        layOut(list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_tv).performClick();
        assertTrue(waitFor(() -> backend.store().table("dynamics").size() == before - 1));
    }
}
