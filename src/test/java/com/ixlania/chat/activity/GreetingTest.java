/*
 * Drives the greeting editor to submit a text as user 10, checks the saved row in the inherited
 * backend's store and the toast, then opens the user's greeting list and waits until it holds one
 * entry.
 */
package com.ixlania.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.ixlania.chat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Greeting texts: a new one is submitted for review and then listed.
 */
@RunWith(RobolectricTestRunner.class)
public class GreetingTest extends ProfileTestSupport {

    @Test
    public void submittedGreetingWaitsForReviewAndIsListed() throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist and can
        // be found and clicked.
        HiEditActivity edit = Robolectric.buildActivity(HiEditActivity.class).setup().get();
        ((EditText) edit.findViewById(R.id.contentEt)).setText("Hello, nice to meet you");
        edit.findViewById(R.id.addHiTv).performClick();
        // The editor finishing is the sign that the submit has been answered; only after that can
        // the store row and the toast be checked.
        assertTrue(waitFor(edit::isFinishing));
        // The row is looked up by the user id 10 in the greetings table, and the test expects the
        // exact text that was typed.
        JSONObject row = backend.store().find("greetings", "t_user_id", 10);
        assertEquals("Hello, nice to meet you", row.getString("t_content"));
        // The success toast is the last one: no failure toast follows it.
        assertEquals("提交成功，等待审核通过后方可使用。", ShadowToast.getTextOfLatestToast());

        MineHiSettingActivity list = Robolectric.buildActivity(MineHiSettingActivity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView rv = list.findViewById(R.id.content_rv);
        // The list loads asynchronously, so the adapter can be null at first; the check guards
        // that before expecting exactly one row, the greeting just submitted.
        assertTrue(waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1));
    }
}
