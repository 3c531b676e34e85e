/*
 * Drives the offline-map screen end to end under Robolectric against a local offline-map server
 * that holds a list version and five provinces. A first manager instance fetches the city list and
 * stores it on the device, and then the activity is built. On that activity the test exercises
 * province grouping, search, a refused and then an accepted download, pause and resume, an update
 * check and delete, in one ordered test. Each step relies on the state the step before left, so
 * the steps cannot be reordered. The static NetworkClient fields are shared with the code under
 * test, and background work is awaited by polling while the main looper is drained.
 */
package app.archive.unzip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.amap.api.maps.offlinemap.OfflineMapActivity;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.ixlania.chat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.Callable;

import stubserver.offlinemap.OfflineMapServer;

/**
 * Job 5: the offline-map screen over the engine and a local offline-map server: province groups, search,
 * download/unzip, pause and resume from the bytes on disk (not while their length is unknown), delete, update check.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineMapTest {
    private final OfflineMapServer server = new OfflineMapServer();

    @After
    public void stop() {
        // resultCode is static, so it is set back to 0 here; without this, the key-check outcome
        // set to 1 in the test would carry over to later tests in the same JVM.
        NetworkClient.resultCode = 0;
        server.stop();
    }

    /**
     * Calls the condition every 20 ms for up to 10 seconds and idles the main looper between calls
     * so callbacks posted by background threads get delivered; once the deadline passes, the
     * assertion fails with the given label.
     */
    private static void await(String what, Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void provincesSearchDownloadPauseResumeDeleteAndUpdate() throws Exception {
        // Port 0 lets the server take any free port, and the base URL it returns points the client
        // at that port.
        NetworkClient.serverBase = server.start(0);
        server.setVersion("20250101");
        // Each city row gives the name, pinyin, initials, a phone-style code and a region code, in
        // the order the later searches rely on: initials for "s", pinyin for "guang", and the code
        // "020" for the record lookup at the end.
        server.addProvince("北京市", 2000, new String[]{"北京市", "beijing", "bj", "010", "110000"});
        server.addProvince("全国概要图", 2000, new String[]{"全国概要图", "quanguogaiyaotu", "qggyt", "000", "100000"});
        // The 60000 given for this province is the length the extracted guangzhou.dat and
        // shenzhen.dat files are checked against later.
        server.addProvince("广东省", 60000, new String[]{"广州市", "guangzhou", "gz", "020", "440100"},
                new String[]{"深圳市", "shenzhen", "sz", "0755", "440300"});
        server.addProvince("河北省", 2000, new String[]{"石家庄市", "shijiazhuang", "sjz", "0311", "130100"},
                new String[]{"唐山市", "tangshan", "ts", "0315", "130200"});
        server.addProvince("香港特别行政区", 2000, new String[]{"香港", "xianggang", "xg", "1852", "810000"});

        // First start: no list on the device, the engine loads the service's one and keeps it.
        Context app = RuntimeEnvironment.getApplication();
        final OfflineMapManager first = new OfflineMapManager(app, null);
        // Waiting for both the stored list file and a non-empty province list makes sure the
        // activity built next finds the list already on the device.
        final File list = new File(AppUtils.getStorageDir(app) + "offlinemapv4.png");
        await("list loaded", () -> list.exists() && !first.getOfflineMapProvinceList().isEmpty());
        // The first manager is destroyed before the activity creates its own.
        first.destroy();

        ActivityController<OfflineMapActivity> controller = Robolectric.buildActivity(OfflineMapActivity.class).setup();
        final OfflineMapActivity activity = controller.get();
        ExpandableListView provinceList = activity.findViewById(R.dimen.abc_dialog_corner_radius_material);
        final ExpandableListAdapter groups = provinceList.getExpandableListAdapter();
        final ExpandableListView downloadedList = activity.findViewById(R.dimen.abc_action_bar_default_padding_end_material);
        // Grouping is only asserted once the downloaded list has an adapter, which is the point
        // the await label calls verified.
        await("verified", () -> downloadedList.getExpandableListAdapter() != null);
        // One-city provinces go to the basic group (overview first) or 港澳, even after an earlier one.
        assertEquals(4, groups.getGroupCount());
        assertEquals("基本功能包+直辖市", groups.getGroup(0));
        assertEquals("广东省", groups.getGroup(1));
        assertEquals("河北省", groups.getGroup(2));
        assertEquals("港澳", groups.getGroup(3));
        // The overview map is child 0 of the basic group although 北京市 was added to the server
        // before it.
        View overview = groups.getChildView(0, 0, false, null, provinceList);
        assertEquals("全国概要图", ((android.widget.TextView) overview.findViewById(R.id.offlinemap_city_name)).getText());

        // Search: one letter matches initials (sorted by them), more letters pinyin or name.
        AutoCompleteTextView search = activity.findViewById(R.dimen.abc_control_corner_material);
        ListView results = activity.findViewById(R.dimen.abc_dialog_fixed_height_major);
        // A single "s" hits the initials sjz and sz, and the results come out in initials order,
        // so 石家庄市 comes before 深圳市.
        search.setText("s");
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(2, results.getAdapter().getCount());
        assertEquals("石家庄市", ((OfflineMapCity) results.getAdapter().getItem(0)).getCity());
        assertEquals("深圳市", ((OfflineMapCity) results.getAdapter().getItem(1)).getCity());
        search.setText("深圳");
        assertEquals("深圳市", ((OfflineMapCity) results.getAdapter().getItem(0)).getCity());
        // "guang" matches only Guangzhou's pinyin; the Shenzhen city object is then captured
        // through its own pinyin, and the text is set back to "guang" so result row 0 is Guangzhou
        // again for the clicks that follow.
        search.setText("guang");
        assertEquals(1, results.getAdapter().getCount());
        final OfflineMapCity guangzhou = (OfflineMapCity) results.getAdapter().getItem(0);
        search.setText("shenzhen");
        final OfflineMapCity shenzhen = (OfflineMapCity) results.getAdapter().getItem(0);
        search.setText("guang");

        // The key check (a licence service) refuses: the download stops with an error.
        results.getAdapter().getView(0, null, results).findViewById(R.dimen.abc_action_button_min_width_material).performClick();
        // resultCode is still 0, so the key check refuses this download; the test waits for state
        // 102 and checks that no zip was written.
        await("refused", () -> guangzhou.getState() == 102);
        assertFalse(new File(AppUtils.getStorageDir(app) + "download/guangzhou.zip").exists());

        // From here the test begins behind the key check. Download from the search result: loads, unzips, done.
        NetworkClient.resultCode = 1;
        // With resultCode set to 1, the same button now loads and unzips, and the test waits for
        // state 4.
        results.getAdapter().getView(0, null, results).findViewById(R.dimen.abc_action_button_min_width_material).performClick();
        await("guangzhou downloaded", () -> guangzhou.getState() == 4);
        File data = new File(AppUtils.getStorageDir(app) + "data/vmap/guangzhou.dat");
        assertEquals(60000, data.length());
        search.setText("");

        // Pause while loading, then resume from the bytes on disk.
        server.holdDownload("shenzhen", 20000);
        // Group 1, child 1 is 深圳市, the second city of 广东省; the server holds that download after
        // 20000 bytes so it can be paused mid-transfer.
        View shenzhenRow = groups.getChildView(1, 1, false, null, provinceList);
        shenzhenRow.findViewById(R.id.offlinemap_city_download).performClick();
        assertTrue(server.awaitHeld(10));
        await("loading", () -> shenzhen.getState() == 0);
        // A click on the row itself, not on its download button, pauses a download that is loading
        // (state 0), and the test waits for state 3.
        groups.getChildView(1, 1, false, null, provinceList).performClick();
        await("paused", () -> shenzhen.getState() == 3);
        // Releasing the hold lets the bytes that were already sent reach disk, so a partial zip
        // exists for the resume.
        server.release();
        File zip = new File(AppUtils.getStorageDir(app) + "download/shenzhen.zip");
        await("partial file kept", () -> zip.length() > 0);
        // With the length request failing, the part on disk is not taken for the whole archive.
        String base = NetworkClient.serverBase;
        // With the server down the length request fails, and resuming must end in state 101
        // instead of treating the partial zip as the whole archive.
        server.stop();
        groups.getChildView(1, 1, false, null, provinceList).performClick();
        await("length refused", () -> shenzhen.getState() == 101);
        // The server restarts on the port parsed from the old base URL, so serverBase stays valid
        // without being set again.
        server.start(Integer.parseInt(base.substring(base.lastIndexOf(':') + 1)));
        groups.getChildView(1, 1, false, null, provinceList).performClick();
        await("shenzhen downloaded", () -> shenzhen.getState() == 4);
        String resumed = server.requests().get(server.requests().size() - 1);
        // The last request must be a range request that does not start at byte 0; this shows the
        // download resumed from the partial file on disk.
        assertTrue(resumed, resumed.startsWith("GET shenzhen.zip bytes=") && !resumed.startsWith("GET shenzhen.zip bytes=0-"));
        assertEquals(60000, new File(AppUtils.getStorageDir(app) + "data/vmap/shenzhen.dat").length());

        // Next visit: the downloaded section lists what the database kept.
        controller.pause().stop().destroy();
        // A fresh activity rebuilds the downloaded section from stored records: one group, with
        // Guangzhou at child 0 and Shenzhen at child 1.
        OfflineMapActivity again = Robolectric.buildActivity(OfflineMapActivity.class).setup().get();
        final ExpandableListView downloaded = again.findViewById(R.dimen.abc_action_bar_default_padding_end_material);
        await("verified again", () -> downloaded.getExpandableListAdapter() != null);
        assertEquals(1, downloaded.getExpandableListAdapter().getGroupCount());
        final OfflineMapCity guangzhou2 = (OfflineMapCity) downloaded.getExpandableListAdapter().getChild(0, 0);
        final OfflineMapCity shenzhen2 = (OfflineMapCity) downloaded.getExpandableListAdapter().getChild(0, 1);
        assertEquals(4, shenzhen2.getState());

        // Update check from the downloaded list's dialog: a newer list version marks the city.
        server.setVersion("20250201");
        // Clicking a downloaded row opens a dialog; item 0 runs the update check, and because the
        // server version is now newer than 20250101, Shenzhen moves to state 7.
        downloaded.getExpandableListAdapter().getChildView(0, 1, false, null, downloaded).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getListView().performItemClick(null, 0, 0);
        await("new version", () -> shenzhen2.getState() == 7);

        // Delete: files and record go, the city is not downloaded again.
        downloaded.getExpandableListAdapter().getChildView(0, 0, false, null, downloaded).performClick();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the same dialog deletes the city: the test expects state 6, the extracted file
        // gone and no record left under code "020".
        dialog.getListView().performItemClick(null, 1, 0);
        await("guangzhou removed", () -> guangzhou2.getState() == 6);
        assertFalse(data.exists());
        assertEquals(null, CityDatabase.getInstance(app).getRecord("020"));
    }
}
