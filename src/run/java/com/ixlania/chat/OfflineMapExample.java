/*
 * Runs the AMap offline-map manager under Robolectric against a local OfflineMapServer seeded with
 * three provinces, then prints the province and city list the manager loads. It then asks for one
 * city's download and prints the listener's status events for that city. The server address is put
 * into the static NetworkClient.serverBase before the manager is created. Both waits poll the main
 * looper because the manager's results arrive through callbacks and list updates, not return
 * values.
 */
package com.ixlania.chat;

import android.content.Context;

import app.archive.unzip.NetworkClient;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.maps.offlinemap.OfflineMapProvince;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.offlinemap.OfflineMapServer;

/**
 * Offline maps against the offline-map stand-in: the city list the engine loads from the service,
 * then the download of the city -Dcity, which stops at the key check (the stand-in refuses it).
 * <pre>
 * mvn -q test -Dtest=OfflineMapExample -Dsurefire.failIfNoSpecifiedTests=false -Dcity=广州市
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineMapExample {
    @Test
    public void run() throws Exception {
        OfflineMapServer server = new OfflineMapServer();
        // start(0) returns the server's address, which is also echoed in the printed output.
        NetworkClient.serverBase = server.start(0);
        server.setVersion("20250101");
        server.addProvince("北京市", 2000, new String[]{"北京市", "beijing", "bj", "010", "110000"});
        server.addProvince("广东省", 60000, new String[]{"广州市", "guangzhou", "gz", "020", "440100"},
                new String[]{"深圳市", "shenzhen", "sz", "0755", "440300"});
        server.addProvince("浙江省", 40000, new String[]{"杭州市", "hangzhou", "hz", "0571", "330100"},
                new String[]{"宁波市", "ningbo", "nb", "0574", "330200"});

        // Defaults to 广州市 when -Dcity is not given; events are recorded only for a callback name
        // that equals this string exactly.
        String city = System.getProperty("city", "广州市");
        Context app = RuntimeEnvironment.getApplication();
        // Callbacks append while the polling loop streams the list; copy-on-write lets each stream
        // iterate a snapshot without ConcurrentModificationException.
        List<String> events = new CopyOnWriteArrayList<>();
        OfflineMapManager manager = new OfflineMapManager(app, new OfflineMapManager.OfflineMapDownloadListener() {
            @Override public void onDownload(int status, int completeCode, String name) {
                if (name.equals(city)) {   // states: 0 loading, 4 downloaded, 6 not downloaded, 101-103 failed
                    events.add("status " + status + " (" + completeCode + "%)");
                }
            }
            @Override public void onCheckUpdate(boolean hasNew, String name) { }
            @Override public void onRemove(boolean success, String name, String describe) { }
        });
        // Polls at most 500 times, idling the main looper and sleeping 20 ms each, so roughly 10
        // s; if the list stays empty the loop below just prints nothing.
        for (int i = 0; i < 500 && manager.getOfflineMapProvinceList().isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        System.out.println("city list from " + NetworkClient.serverBase + ":");
        for (OfflineMapProvince province : manager.getOfflineMapProvinceList()) {
            List<String> cities = new ArrayList<>();
            for (OfflineMapCity item : province.getCityList()) {
                cities.add(item.getCity() + " " + item.getPinyin() + " " + item.getCode() + " " + item.getSize() + " B");
            }
            System.out.println("  " + province.getProvinceName() + ": " + cities);
        }

        try {
            manager.downloadByCityName(city);
            // Waits, with the same bound of about 10 s, for a 102 event; if none comes, whatever
            // events were collected are printed anyway.
            for (int i = 0; i < 500 && events.stream().noneMatch(e -> e.contains("status 102")); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            System.out.println("download " + city + ": " + events + ", key check answer " + NetworkClient.resultCode
                    + ", archive requests " + server.requests());
        } catch (AMapException e) {
            System.out.println("download " + city + " refused: " + e.getMessage());
        } finally {
            // Runs on success or refusal, so the manager is released and the server stopped even
            // when the download throws.
            manager.destroy();
            server.stop();
        }
    }
}
