package com.ixlania.chat.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.ixlania.chat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * Profile page (pending: PersonInfoFragment waits on ModifyUserInfoActivity → VideoUploader/VideoRecordActivity):
 * Yan's page shows her name and following her is stored. Moves to src/test/java/com/ixlania/chat/activity.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoFollowTest extends ProfileTestSupport {

    @Test
    public void profileShowsPersonAndFollowIsStored() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonInfoActivity.class).putExtra("actor_id", 3);
        PersonInfoActivity activity = Robolectric.buildActivity(PersonInfoActivity.class, intent).setup().get();
        TextView nick = activity.findViewById(R.id.nick_tv);
        assertTrue(waitFor(() -> nick != null && "Yan".contentEquals(nick.getText())));
        activity.findViewById(R.id.follow_iv).performClick();
        assertTrue(waitFor(() -> backend.store().table("follows").stream().anyMatch(o ->
                ((com.alibaba.fastjson.JSONObject) o).getIntValue("userId") == 10
                        && ((com.alibaba.fastjson.JSONObject) o).getIntValue("coverUserId") == 3)));
    }

    @Test
    public void personPageShowsTheId() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonInfoActivity.class).putExtra("actor_id", 2);
        PersonInfoActivity activity = Robolectric.buildActivity(PersonInfoActivity.class, intent).setup().get();
        TextView id = activity.findViewById(R.id.id_tv);
        assertTrue(waitFor(() -> id != null && "ID: 10002".contentEquals(id.getText())));
    }
}
