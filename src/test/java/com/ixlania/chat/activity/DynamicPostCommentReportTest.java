/*
 * Exercises posting a dynamic, commenting on one and reporting a user through the real main
 * screen, as user 10 against the local backend from ProfileTestSupport. The @Before opens
 * MainActivity and waits until the Find tab's all-dynamics feed shows its first row. The helpers
 * then find that feed and lay out RecyclerViews at a fixed size so view holders exist. They also
 * open the screen the main screen started, pausing the main screen first, and hand results from
 * screens started for a result back to their caller. Pictures are written to the public Pictures
 * folder so the album picker has files to choose. Each test checks both the screens and the rows
 * in the backend store.
 */
package com.ixlania.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixlania.chat.R;
import com.ixlania.chat.config.AppConfig;
import com.ixlania.chat.dialog.PrivateMoneyDialog;
import com.ixlania.chat.fragment.ActiveFragment;
import com.ixlania.chat.fragment.FindFragment;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import app.district.config.RequestConfig;
import stubserver.search.SearchStandInServer;

/**
 * Posting a dynamic, its comments and reporting a person, through the feed on the Find tab as
 * Tom (t_id 10) against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicPostCommentReportTest extends ProfileTestSupport {

    private ActivityController<MainActivity> mainScreen;
    private MainActivity main;

    @Before
    public void openFind() throws Exception {
        // as on a phone, the public Pictures folder lies in external storage (the file provider's root)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // visible attaches the window so views can be clicked and laid out.
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup().visible();
        main = mainScreen.get();
        // Waits for the feed's first item row, not only its header.
        assertTrue(waitFor(() -> feedRow(0) != null));
    }

    /**
     * Returns null when no FindFragment is attached, and feed then fails on it, so callers need
     * the Find tab to be loaded.
     */
    private FindFragment find() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindFragment) return (FindFragment) f;
        }
        return null;
    }

    /** The Find tab's all-dynamics feed. */
    private ActiveFragment feed() {
        for (Fragment f : find().getChildFragmentManager().getFragments()) {
            // activeType "0" picks the all-dynamics feed among the Find tab's child fragments.
            // Every ActiveFragment here must have arguments, or this line throws.
            if (f instanceof ActiveFragment && "0".equals(f.getArguments().getString("activeType"))) {
                return (ActiveFragment) f;
            }
        }
        return null;
    }

    /** Row i of the all-dynamics feed (after its banner header), laid out; null before it loads. */
    private View feedRow(int i) {
        RecyclerView rv = feed().getView().findViewById(R.id.content_rv);
        // Position 0 is the banner header, so row i exists only once the count reaches i + 2. For
        // example, row 0 needs 2 items.
        if (rv.getAdapter().getItemCount() < i + 2) return null;
        // A 720 by 20000 layout is tall enough for the loaded rows to be laid out, because
        // RecyclerView binds holders only for rows it lays out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 20000);
        // The holder can still be null if the row lies beyond the laid-out height.
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i + 1);
        return holder == null ? null : holder.itemView;
    }

    /** Back from a screen started over the main screen, which resumes. */
    private void back(Activity screen) {
        screen.finish();
        // Finishing the top screen does not move the controller-driven main screen, so it is
        // resumed by hand.
        mainScreen.resume();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The screen the main screen started, which pauses under it. */
    private <T extends Activity> T open(Class<T> expected) {
        // The main screen is paused first, as the platform pauses a caller before the new screen
        // runs.
        mainScreen.pause();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        // The new screen is built from the captured intent so it sees the same extras.
        return Robolectric.buildActivity(expected, started).setup().visible().get();
    }

    /** Runs the screen `from` started for a result and hands its answer back. */
    private static <T extends Activity> void answer(Activity from, Class<T> expected, java.util.function.Consumer<T> use) throws Exception {
        // Takes the next start made for a result, so only screens opened with
        // startActivityForResult qualify.
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(expected.getName(), started.getComponent().getClassName());
        T screen = Robolectric.buildActivity(expected, started).setup().visible().get();
        use.accept(screen);
        // The wait's result is ignored. If the screen never finishes, whatever result it has set
        // so far is delivered.
        waitFor(screen::isFinishing);
        // The result is returned with the original intent so the caller can match it to its
        // request code.
        shadowOf(from).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** The album choice of the photo sheet, then the picture at position of the picker. */
    private static void pickFromAlbum(Activity from, int position) throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_photoalbum).performClick();
        // The picker chooses the picture at that position, and its result goes back to the caller.
        answer(from, MatisseActivity.class, picker -> picker.pick(position));
    }

    private static void putPictures(String... names) throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdirs because the folder may not exist yet in a fresh environment.
        pictures.mkdirs();
        for (String name : names) {
            try (OutputStream out = new FileOutputStream(new File(pictures, name))) {
                // Each file is a 300 by 300 PNG.
                Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
                // past the picker's 50 KB "leave as is" size, so a copy is made
                out.write(new byte[60 * 1024]);
            }
        }
    }

    private static void layout(RecyclerView rv) {
        // A height of 2000 px holds the short lists in these screens.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 2000);
    }

    @Test
    public void tomPostsTextTwoPicturesAndASearchedPlaceAndItShowsFirstOnFindAndInOwnPosts() throws Exception {
        // Two pictures give the post its two files.
        putPictures("lake.png", "boat.png");
        // A local search server answers place searches from the bundled JSON file, and
        // RequestConfig is pointed at its port through the host property.
        SearchStandInServer search = new SearchStandInServer(getClass().getResourceAsStream("/stubserver/search-data.json"));
        System.setProperty(RequestConfig.HOST_PROPERTY, "127.0.0.1:" + search.getPort());
        RequestConfig.getInstance().setProtocol(1);
        PostActiveActivity post;
        try {
            feed().getView().findViewById(R.id.post_btn).performClick();
            post = open(PostActiveActivity.class);
            ((EditText) post.findViewById(R.id.content_et)).setText("Sunset at the lake");
            RecyclerView media = post.findViewById(R.id.content_rv);
            // Each round lays out the list, clicks the add tile at position 0 and picks the next
            // album picture, i = 0 and then i = 1.
            for (int i = 0; i < 2; i++) {
                layout(media);
                media.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content_fl).performClick();
                pickFromAlbum(post, i);
            }
            assertEquals(3, media.getAdapter().getItemCount()); // the add tile and two pictures
            // a price for the newest picture: the first of the offered prices
            layout(media);
            // Position 2 is the newest picture, after the add tile and the first picture.
            media.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.charge_tv).performClick();
            // The price dialog appears only after a load, so the test waits for it.
            assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof PrivateMoneyDialog && ShadowDialog.getLatestDialog().isShowing()));
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();

            post.findViewById(R.id.where_ll).performClick();
            answer(post, SelectPositionActivity.class, picker -> {
                ((EditText) picker.findViewById(R.id.search_et)).setText("西湖");
                RecyclerView hits = picker.findViewById(R.id.search_rv);
                try {
                    // The query must give exactly four hits. waitFor throws InterruptedException,
                    // which a Consumer cannot, so it is wrapped.
                    assertTrue(waitFor(() -> hits.getAdapter().getItemCount() == 4));
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                layout(hits);
                // The first hit becomes the post's place.
                hits.findViewHolderForAdapterPosition(0).itemView.performClick();
            });
            assertEquals("西湖文化广场", text(post.getWindow().getDecorView(), R.id.where_tv));

            // right_text sends the post, and the screen finishes once the send succeeds.
            post.findViewById(R.id.right_text).performClick();
            assertTrue(waitFor(post::isFinishing));
        } finally {
            // Stopped and cleared in finally so the search host does not leak into other tests.
            search.stop();
            System.clearProperty(RequestConfig.HOST_PROPERTY);
        }
        JSONArray dynamics = backend.store().table("dynamics");
        // The newest dynamic is the last row of the table.
        JSONObject stored = dynamics.getJSONObject(dynamics.size() - 1);
        assertEquals(2, stored.getJSONArray("dynamicFiles").size());
        assertTrue(stored.getJSONArray("dynamicFiles").getJSONObject(0).getString("t_file_url").startsWith("file:"));
        // The priced picture is the second file, stored with t_gold 5.
        assertEquals(5, stored.getJSONArray("dynamicFiles").getJSONObject(1).getIntValue("t_gold"));

        back(post);
        // After returning, the new post must reach the top of the feed and show the poster's name.
        assertTrue(waitFor(() -> feedRow(0) != null && "Tom".equals(text(feedRow(0), R.id.nick_tv))));
        View row = feedRow(0);
        assertEquals("西湖文化广场", text(row, R.id.position_tv));
        assertEquals(View.VISIBLE, row.findViewById(R.id.two_image_ll).getVisibility());
        // The user's own-posts screen lists this post as its only item.
        RecyclerView own = Robolectric.buildActivity(UserSelfActiveActivity.class).setup().visible().get().findViewById(R.id.content_rv);
        assertTrue(waitFor(() -> own.getAdapter().getItemCount() == 1));
    }

    /** A post that fails to reach the server can be sent again. */
    @Test
    public void aPostThatFailsToSendCanBeSentAgain() throws Exception {
        // Built directly, without going through the feed.
        PostActiveActivity post = Robolectric.buildActivity(PostActiveActivity.class).setup().get();
        ((EditText) post.findViewById(R.id.content_et)).setText("Offline");
        // With the backend stopped, the send fails.
        backend.stop();
        post.findViewById(R.id.right_text).performClick();
        // The send button is disabled while sending and enabled again after the failure, which
        // allows another try.
        assertFalse(post.findViewById(R.id.right_text).isEnabled());
        assertTrue(waitFor(() -> post.findViewById(R.id.right_text).isEnabled()));
    }

    @Test
    public void tomCommentsTwiceOnLenasPostTheFeedCountsTwoAndHeDeletesOne() throws Exception {
        // The seeded feed shows another user's post first.
        assertEquals("Lena", text(feedRow(0), R.id.nick_tv));
        feedRow(0).findViewById(R.id.comment_ll).performClick();
        ActiveCommentActivity comments = open(ActiveCommentActivity.class);
        RecyclerView list = comments.findViewById(R.id.content_rv);
        EditText box = comments.findViewById(R.id.comment_et);

        // an empty comment adds nothing
        box.setText("   ");
        comments.findViewById(R.id.send_iv).performClick();
        for (String said : new String[]{"Lovely lake", "See you there"}) {
            box.setText(said);
            comments.findViewById(R.id.send_iv).performClick();
            // Each send is confirmed three ways: the box no longer holds the text, the list has
            // rows, and the comment is in the backend's comments table.
            assertTrue(waitFor(() -> said.equals(box.getText().toString()) == false && list.getAdapter().getItemCount() > 0
                    && backend.store().table("comments").stream().anyMatch(c -> said.equals(((JSONObject) c).getString("t_comment")))));
        }
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2));
        layout(list);
        // Comments are listed newest first.
        assertEquals("See you there", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.content_tv));
        assertEquals("Lovely lake", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.content_tv));
        assertEquals("共2条评论", text(comments.getWindow().getDecorView(), R.id.number_tv));

        back(comments);
        // After returning, the feed row's comment count must reach the server's value of 2.
        assertTrue(waitFor(() -> feedRow(0) != null && "2".equals(text(feedRow(0), R.id.comment_tv))));

        feedRow(0).findViewById(R.id.comment_ll).performClick();
        ActiveCommentActivity again = open(ActiveCommentActivity.class);
        RecyclerView rows = again.findViewById(R.id.content_rv);
        assertTrue(waitFor(() -> rows.getAdapter().getItemCount() == 2));
        layout(rows);
        View delete = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_tv);
        // The delete control shows on the user's own comment.
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        assertTrue(waitFor(() -> rows.getAdapter().getItemCount() == 1));
        assertEquals("共1条评论", text(again.getWindow().getDecorView(), R.id.number_tv));
        // The server's count for dynamic 1, the post the feed showed first, drops back to 1.
        assertEquals(1, backend.store().find("dynamics", "dynamicId", 1).getIntValue("commentCount"));
    }

    @Test
    public void tomReportsMiraWithAReasonAndAPicture() throws Exception {
        putPictures("proof.png");
        // Row 1 of the feed belongs to the user whom the stored report names as coverUserId 2.
        assertEquals("Mira", text(feedRow(1), R.id.nick_tv));
        feedRow(1).findViewById(R.id.more_iv).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        more.findViewById(R.id.report_tv).performClick();
        ReportActivity report = open(ReportActivity.class);

        // without a reason nothing is sent
        report.findViewById(R.id.report_tv).performClick();
        RecyclerView reasons = report.findViewById(R.id.reason_rcv);
        layout(reasons);
        // Picks the reason at position 1, whose text is later stored as the report's content.
        reasons.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The upload tile opens the photo sheet, and the album is chosen from it.
        report.findViewById(R.id.upload_iv).performClick();
        pickFromAlbum(report, 0);
        // the picker copies the picture into the report folder off the main thread
        java.util.function.BooleanSupplier copied = () -> new File(AppConfig.REPORT_PATH).list() != null
                && new File(AppConfig.REPORT_PATH).list().length > 0;
        // Allows up to three waitFor rounds in a row, because the copy may outlast a single round.
        assertTrue(waitFor(copied) || waitFor(copied) || waitFor(copied));
        Thread.sleep(300); // its answer follows the copy onto the main thread
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Nothing has reached the server yet. The click without a reason sent nothing, and picking
        // a picture sends nothing either.
        assertEquals(0, backend.store().table("reports").size());

        // With a reason and a picture set, the report is sent and the screen finishes.
        report.findViewById(R.id.report_tv).performClick();
        assertTrue(waitFor(report::isFinishing));
        JSONObject stored = backend.store().find("reports", "coverUserId", 2);
        assertNotNull(stored);
        // userId 10 is the logged-in user who sent the report.
        assertEquals(10, stored.getIntValue("userId"));
        assertEquals("骚扰谩骂", stored.getString("content"));
        assertTrue(stored.toJSONString(), stored.getString("img").startsWith("file:"));
    }
}
