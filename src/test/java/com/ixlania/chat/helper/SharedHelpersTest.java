/*
 * Robolectric tests for shared helpers, each exercising one helper in isolation. They cover Glide
 * image loading and the upload queue with real files in the cache directory, the place list
 * adapters and the POI search against a local search server, and location-provider detection. They
 * also cover ringtone looping, power rounding and the year-month picker. Waiting and shared setup
 * come from ProfileTestSupport. Tests that point RequestConfig at the search server set a system
 * property and clear it in finally, so no address leaks into other tests.
 */
package com.ixlania.chat.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.ixlania.chat.activity.ProfileTestSupport;
import com.ixlania.chat.adapter.PositionAdapter;
import com.ixlania.chat.adapter.SearchPoiAdapter;
import com.ixlania.chat.bean.PoiBean;
import com.ixlania.chat.bean.SearchPoiBean;
import com.ixlania.chat.dialog.YearMonthPickerDialog;
import com.ixlania.chat.glide.GlideImageLoader;
import com.ixlania.chat.upload.UploadQueue;
import com.ixlania.chat.upload.UploadTask;
import com.ixlania.chat.util.LocationUtils;
import com.ixlania.chat.util.MathUtils;
import com.ixlania.chat.util.RingtonePlayer;

import org.junit.Test;

import app.district.config.RequestConfig;
import stubserver.search.SearchStandInServer;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Shared parts: image loading, uploads, the place pick lists, a utility and the
 * year-month picker.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedHelpersTest extends ProfileTestSupport {

    /**
     * Writes an 8×6 PNG into the cache directory, giving loaders and uploads a real decodable
     * image file.
     */
    private static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void customerServiceImagesLoadThroughGlide() throws Exception {
        AtomicReference<Bitmap> loaded = new AtomicReference<>();
        new GlideImageLoader(RuntimeEnvironment.getApplication())
                .loadImage(picture("face.png").getPath(), 0, 0, loaded::set);
        assertTrue(waitFor(() -> loaded.get() != null));
    }

    @Test
    public void aPictureAndAVideoUploadInTurnAndKeepTheirLocalUrls() throws Exception {
        // The utility library is initialised with the test application before the queue runs.
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        UploadTask image = new UploadTask(false);
        image.localPath = picture("album.png").getPath();
        UploadTask video = new UploadTask(true);
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "my clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            // 20000 zero bytes make a video file whose size can be checked after upload.
            out.write(new byte[20000]);
        }
        video.localPath = clip.getPath();
        AtomicReference<Boolean> result = new AtomicReference<>();
        // The queue reports a single boolean for the whole list once every task has finished or
        // one has failed.
        UploadQueue.uploadAll(Arrays.asList(image, video), result::set);
        assertTrue(waitFor(() -> result.get() != null));
        assertTrue(result.get());
        assertTrue(image.url, image.url.startsWith("file:///"));
        // The file name "my clip.mp4" comes back with its space removed after an
        // underscore-separated prefix, ending in "_myclip.mp4".
        assertTrue(video.url, video.url.startsWith("file:///") && video.url.endsWith("_myclip.mp4"));
        // The uploaded copy keeps all 20000 bytes.
        assertEquals(20000, new File(java.net.URI.create(video.url)).length());
    }

    @Test
    public void aVideoWithoutAFileFailsTheQueue() throws Exception {
        UploadTask video = new UploadTask(true);
        video.localPath = "/nowhere/clip.mp4";
        AtomicReference<Boolean> result = new AtomicReference<>();
        UploadQueue.uploadAll(Arrays.asList(video), result::set);
        assertTrue(waitFor(() -> result.get() != null));
        assertFalse(result.get());
        // A missing local file fails the queue with false and records the app's file-not-found
        // text on the task.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.file_not_exist), video.errorMessage);
    }

    @Test
    public void placeListsPickOnePlace() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        PoiBean first = new PoiBean();
        first.title = "Park";
        first.isSelected = true;
        PoiBean second = new PoiBean();
        second.title = "Tower";
        second.addCity = "Paris";
        PositionAdapter positions = new PositionAdapter(activity);
        // The first place starts selected, so the test can check that picking another one clears
        // it.
        positions.setPositions(Arrays.asList(first, second));
        RecyclerView.ViewHolder row = positions.onCreateViewHolder(parent, 0);
        // Binds the second place, which has a city, into the row that is then clicked.
        positions.onBindViewHolder(row, 1);
        row.itemView.findViewById(R.id.content_ll).performClick();
        String dot = activity.getString(R.string.middle_point);
        // A place with a city is titled city, separator, name: here "Paris" + dot + "Tower".
        assertEquals("Paris" + dot + "Tower", positions.getSelectedTitle());
        // Only one place stays selected after the click.
        assertFalse(first.isSelected);

        SearchPoiBean found = new SearchPoiBean();
        found.name = "Tower";
        found.address = "Champ";
        found.searchText = "To";
        AtomicReference<String> picked = new AtomicReference<>();
        SearchPoiAdapter search = new SearchPoiAdapter(activity);
        search.setPois(Arrays.asList(found));
        search.setPoiListener(picked::set);
        RecyclerView.ViewHolder hit = search.onCreateViewHolder(parent, 0);
        search.onBindViewHolder(hit, 0);
        hit.itemView.findViewById(R.id.content_rl).performClick();
        // Clicking a search hit hands its name to the listener, not its address.
        assertEquals("Tower", picked.get());
    }

    @Test
    public void placeSearchListsThePoisOfTheCity() throws Exception {
        SearchStandInServer search = new SearchStandInServer(getClass().getResourceAsStream("/stubserver/search-data.json"));
        // The host property sends RequestConfig's requests to the local search server on its port.
        System.setProperty(RequestConfig.HOST_PROPERTY, "127.0.0.1:" + search.getPort());
        RequestConfig.getInstance().setProtocol(1);
        try {
            AtomicReference<java.util.List<LocationHelper.PositionBean>> places = new AtomicReference<>();
            LocationHelper.getInstance().searchPoi("西湖", "杭州市", places::set);
            assertTrue(waitFor(() -> places.get() != null));
            // The data behind the server holds three places for this keyword in this city, listed
            // in server order.
            assertEquals(3, places.get().size());
            assertEquals("西湖文化广场", places.get().get(0).title);
            assertEquals("浙江省杭州市下城区中山北路", places.get().get(0).address);
        } finally {
            search.stop();
            System.clearProperty(RequestConfig.HOST_PROPERTY);
        }
    }

    @Test
    public void placeSearchWithoutKeywordOrFixGivesAnEmptyList() throws Exception {
        SearchStandInServer search = new SearchStandInServer(getClass().getResourceAsStream("/stubserver/search-data.json"));
        System.setProperty(RequestConfig.HOST_PROPERTY, "127.0.0.1:" + search.getPort());
        RequestConfig.getInstance().setProtocol(1);
        try {
            // as the place picker opens before any location fix
            AtomicReference<java.util.List<LocationHelper.PositionBean>> places = new AtomicReference<>();
            // Empty keyword and city must still call back, with an empty list, so the picker is
            // not left waiting.
            LocationHelper.getInstance().searchPoi("", "", places::set);
            assertTrue(waitFor(() -> places.get() != null));
            assertTrue(places.get().isEmpty());
        } finally {
            search.stop();
            System.clearProperty(RequestConfig.HOST_PROPERTY);
        }
    }

    @Test
    public void locationCountsAsOnWhenEitherProviderIs() {
        Context app = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        org.robolectric.Shadows.shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        org.robolectric.Shadows.shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // With both GPS and network providers off, location counts as off.
        assertFalse(LocationUtils.isLocationEnabled(app));
        org.robolectric.Shadows.shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // Turning on the network provider alone is enough.
        assertTrue(LocationUtils.isLocationEnabled(app));
    }

    @Test
    public void ringtoneLoopsUntilStopped() throws Exception {
        // Each media source reports a 3000 ms duration and no preparation delay, so the player can
        // start at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        RingtonePlayer ringtone = new RingtonePlayer();
        // The player is private, so reflection is used to check both that it loops while playing
        // and that stop releases it to null.
        Field player = RingtonePlayer.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        ringtone.play();
        MediaPlayer playing = (MediaPlayer) player.get(ringtone);
        assertTrue(playing.isPlaying() && playing.isLooping());
        ringtone.stop();
        assertNull(player.get(ringtone));
    }

    @Test
    public void roundingUpToAPowerKeepsExactPowers() {
        // 125 is 5³ exactly, so it is kept.
        assertEquals(125, MathUtils.roundUpToPower(125, 5));
        // 6³ = 216 is just below 217, so the next power up, 6⁴ = 1296, is returned.
        assertEquals(1296, MathUtils.roundUpToPower(217, 6));
    }

    @Test
    public void yearMonthPickerConfirmsThisMonth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<String> confirmed = new AtomicReference<>();
        // Overriding onConfirm records the selection the dialog would confirm.
        YearMonthPickerDialog dialog = new YearMonthPickerDialog(activity) {
            @Override
            public void onConfirm() {
                confirmed.set(getSelectedYear() + "-" + getSelectedMonth());
            }
        };
        dialog.show();
        // Idling lets the dialog fill its year and month lists before they are read.
        ShadowLooper.idleMainLooper();
        RecyclerView years = dialog.findViewById(R.id.left_rv);
        // The year list offers two years.
        assertEquals(2, years.getAdapter().getItemCount());
        dialog.findViewById(R.id.confirm_tv).performClick();
        Calendar now = Calendar.getInstance();
        // With nothing changed the picker confirms the current month, numbered from 1, since
        // Calendar.MONTH counts from 0.
        assertEquals(now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1), confirmed.get());
        assertFalse(dialog.isShowing());
    }
}
