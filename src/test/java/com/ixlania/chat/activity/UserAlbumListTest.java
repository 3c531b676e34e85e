/*
 * Lists the logged-in user's album through UserAlbumListActivity with type 0. Two rows owned by
 * user 10 are seeded: a photo with t_file_type 0 and a video with t_file_type 1. Only the photo is
 * expected in the list. Deleting it through the row's button and the confirm dialog should remove
 * it from the backend's albums table, leave the video row as it was, and show the empty-state
 * view.
 */
package com.ixlania.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.ixlania.chat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * My album: the photo list shows only my photos; deleting one removes it on the server and empties the list.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAlbumListTest extends ProfileTestSupport {

    @Test
    public void deletingMyPhotoRemovesItFromServerAndList() throws Exception {
        // Both rows belong to user 10 and have t_auditing_type 1, so only t_file_type separates
        // them.
        JSONObject photo = JSONObject.parseObject("{\"t_id\":50,\"t_user_id\":10,\"t_file_type\":0,\"t_auditing_type\":1,"
                + "\"t_addres_url\":\"http://127.0.0.1/img/me.jpg\"}");
        JSONObject video = JSONObject.parseObject("{\"t_id\":51,\"t_user_id\":10,\"t_file_type\":1,\"t_auditing_type\":1}");
        backend.store().table("albums").add(photo);
        backend.store().table("albums").add(video);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserAlbumListActivity.class)
                .putExtra("title", "相册").putExtra("type", 0);
        // The list loads from the backend after the activity is created, so its adapter may be
        // empty or absent at first.
        UserAlbumListActivity activity = Robolectric.buildActivity(UserAlbumListActivity.class, intent).setup().get();
        RecyclerView rv = activity.findViewById(R.id.content_rv);
        // Two rows are seeded and one is expected, so the video row must be filtered out.
        assertTrue(waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1));
        // Layout makes position 0 exist as a view holder, so its delete button can be clicked.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);

        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_btn).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The item count drops once the backend confirms the delete.
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() == 0));
        assertNull(backend.store().find("albums", "t_id", 50));
        // The video row is still present and equal to the object that was seeded.
        assertEquals(video, backend.store().find("albums", "t_id", 51));
        // With the list empty, the introduction view is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_introduce).getVisibility());
    }
}
