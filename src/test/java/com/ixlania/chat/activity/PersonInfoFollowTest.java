/*
 * Drives the person page for users 1, 2 and 3 and checks what it shows and what it stores: the
 * nickname, the ID text, a follow, a paid contact unlock, gifts and evaluations. lenasPage builds
 * the page for user 1 and returns only after its nickname has loaded, so later taps act on filled
 * data. The last test covers the posts adapter on its own, emptied with null before a page is
 * added.
 */
package com.ixlania.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.ixlania.chat.adapter.ActiveAdapter2;
import com.ixlania.chat.bean.ActiveBean;
import com.ixlania.chat.bean.ActiveFileBean;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;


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
        // The wait checks nick for null before comparing, so a layout without that view fails the
        // wait instead of throwing.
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
        // The page for actor_id 2 shows 10002 after the prefix, so the displayed number is not the
        // actor_id passed in.
        assertTrue(waitFor(() -> id != null && "ID: 10002".contentEquals(id.getText())));
    }

    private PersonInfoActivity lenasPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonInfoActivity.class).putExtra("actor_id", 1);
        PersonInfoActivity activity = Robolectric.buildActivity(PersonInfoActivity.class, intent).setup().get();
        TextView nick = activity.findViewById(R.id.nick_tv);
        // Returning only after the nickname is shown keeps callers from tapping before the profile
        // data has arrived.
        assertTrue(waitFor(() -> nick != null && "Lena".contentEquals(nick.getText())));
        return activity;
    }

    /** WeChat on Lena's page opens the unlock dialog; unlocking pays her price and shows her WeChat. */
    @Test
    public void contactUnlockPaysAndShowsWeChat() throws Exception {
        lenasPage().findViewById(R.id.contact_wx).performClick();
        // The unlock dialog is taken as the latest dialog; confirming it raises an AlertDialog
        // whose positive button commits the payment.
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertTrue(unlock.isShowing());
        unlock.findViewById(R.id.confirm_tv).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The contact appears as the message of a new AlertDialog, so the latest one is read again
        // after the payment.
        assertTrue(waitFor(() -> "lena_wx".contentEquals(
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // Both balances are checked straight after the message appears, so the debit from user 10
        // and the credit to user 1 must already be stored by then.
        assertEquals(450, backend.store().user(10).getIntValue("gold"));
        assertEquals(350, backend.store().user(1).getIntValue("gold"));
    }

    /** The gifts Lena's page shows are the ones her gift cabinet counts. */
    @Test
    public void giftCabinetCountsTheGiftsThePageShows() throws Exception {
        PersonInfoActivity activity = lenasPage();
        RecyclerView pageGifts = activity.findViewById(R.id.gift_rv);
        // The page must list exactly one gift, which the cabinet has to match below.
        assertTrue(waitFor(() -> pageGifts.getAdapter() != null && pageGifts.getAdapter().getItemCount() == 1));
        activity.findViewById(R.id.gift_tv).performClick();
        // The cabinet is built from the intent the gift tap started, so it receives whatever
        // extras the page passed.
        GiftPackActivity cabinet = Robolectric.buildActivity(GiftPackActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        TextView total = cabinet.findViewById(R.id.gift_number_tv);
        RecyclerView packs = cabinet.findViewById(R.id.content_rv);
        // Both the total text and the cabinet list must agree with the single gift shown on the
        // page.
        assertTrue(waitFor(() -> "1".contentEquals(total.getText())
                && packs.getAdapter() != null && packs.getAdapter().getItemCount() == 1));
    }

    /** With her evaluation switch on, Lena's page lists the evaluations she got, with who gave them. */
    @Test
    public void personPageListsEvaluations() throws Exception {
        RecyclerView comments = lenasPage().findViewById(R.id.comment_rv);
        assertTrue(waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 1));
    }

    /** The posts list emptied with null still takes the next page. */
    @Test
    public void postsListEmptiedWithNullTakesTheNextPage() {
        ActiveAdapter2 posts = new ActiveAdapter2(Robolectric.buildActivity(Activity.class).setup().get());
        // After setData(null) the adapter has no list, yet addData with false must still accept
        // the page and report one item.
        posts.setData(null);
        posts.addData(new ArrayList<>(Collections.singletonList(new ActiveBean<ActiveFileBean>())), false);
        assertEquals(1, posts.getItemCount());
    }
}
