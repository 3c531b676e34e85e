/*
 * Drives the blacklist screen and the own-posts screen under Robolectric and checks that a tap on
 * a row reaches the backend store. Each test builds its activity and waits until the list adapter
 * holds the expected rows. It then forces a layout so view holders exist, clicks a control in row
 * 0 and waits for the matching table to shrink.
 */
package com.ixlania.chat.activity;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.ixlania.chat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Blacklist (unblock) and own posts (delete). */
@RunWith(RobolectricTestRunner.class)
public class MyPostsAndBlackListTest extends ProfileTestSupport {

    /**
     * Gives the list a fixed 1080-pixel width and up to 1920 pixels of height, then lays it out at
     * that size, so the rows get bound view holders before findViewHolderForAdapterPosition(0) is
     * called.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void unblockRemovesTheRowOnTheServer() throws Exception {
        BlackListActivity activity = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.content_rv);
        // The blacklist must hold exactly one entry before the tap, so after the unblock the
        // blacks table has to end empty.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
        layOut(list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.post_tv).performClick();
        assertTrue(waitFor(() -> backend.store().table("blacks").isEmpty()));
    }

    @Test
    public void deleteRemovesTheOwnPost() throws Exception {
        JSONObject post = new JSONObject(true);
        post.put("dynamicId", 30);
        post.put("t_id", 10);
        post.put("t_content", "My first post");
        backend.store().table("dynamics").add(post);
        // Counted after post 30 is added, so the final check expects exactly one row fewer than
        // this total, whatever the table held before.
        int before = backend.store().table("dynamics").size();
        UserSelfActiveActivity activity = Robolectric.buildActivity(UserSelfActiveActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.content_rv);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        layOut(list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_tv).performClick();
        assertTrue(waitFor(() -> backend.store().table("dynamics").size() == before - 1));
    }
}
