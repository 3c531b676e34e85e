/*
 * Checks in one pass the HTTPS decision, device-data collection and payload encoding built around
 * OptionsBuilder. It rewrites an http URL and loads the decision manager, then grants permissions
 * and seeds Robolectric's telephony and Wi-Fi shadows with one LTE cell and one access point.
 * Those are collected together with a GPS fix, the first cell and sample are checked, and the
 * result is encoded into a payload that must pass isValidBytes. Last, CandidateSelector is asked
 * to keep one sample per key.
 */
package app.archive.unzip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Job 8: HTTPS decision, cell/Wi-Fi collection and the FlatBuffers payload. */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {
    @Test
    public void collectsCellsAndAccessPointsIntoAValidPayload() {
        Application app = RuntimeEnvironment.getApplication();
        // Only the scheme changes; host, path and query carry over unchanged.
        assertEquals("https://restsdk.amap.com/v3?x=1", HttpsDecisionManager.toHttps("http://restsdk.amap.com/v3?x=1"));
        HttpsDecisionManager.getInstance().load(app);
        assertTrue(HttpsDecisionManager.getInstance().shouldUseHttps(false));

        // Permissions and the seeded services are set up before createFrom runs; the single
        // registered LTE cell carries ci 98765, checked against the first collected cell.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setAllCellInfo(Collections.singletonList(
                CellInfoLteBuilder.newBuilder().setRegistered(true).setCellIdentity(CellIdentityLteBuilder.newBuilder()
                        .setMcc("460").setMnc("00").setTac(4321).setCi(98765).setPci(7).setEarfcn(100).build()).build()));
        ScanResult scan = new ScanResult();
        // The six BSSID octets read as hex give 0xaabbccddeeff, the key the first collected sample
        // must carry.
        scan.BSSID = "aa:bb:cc:dd:ee:ff";
        scan.level = -50;
        scan.frequency = 2412;
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Collections.singletonList(scan));

        // Built only for what its constructor does; the instance is not kept, and the calls that
        // follow are static.
        new OptionsBuilder("key", "secret", app.getPackageName(), "chat", new SdkContext(app));
        GpsLocation fix = new GpsLocation();
        fix.latitude = 39.9;
        fix.longitude = 116.4;
        CollectionResult result = OptionsBuilder.createFrom(new CellInfoProvider.CollectRequest(app, fix));
        assertEquals(98765, ((AmapCellLte) result.cells.get(0)).ci);
        assertEquals(0xaabbccddeeffL, result.samples.get(0).key);

        // Encodes the built payload with a two-byte array and the single result; the same check
        // must reject eight bytes of 9.
        byte[] payload = OptionsBuilder.encodePayload(OptionsBuilder.buildPayload(), new byte[] {1, 2}, Collections.singletonList(result));
        assertTrue(OptionsBuilder.isValidBytes(payload));
        assertFalse(OptionsBuilder.isValidBytes(new byte[] {9, 9, 9, 9, 9, 9, 9, 9}));

        // Keys 1, 2, 1 with levels -40, -40, -60: two samples share key 1, so only two of the
        // three can remain.
        List<WeightedSample> samples = Arrays.asList(new WeightedSample(1, -40, 1), new WeightedSample(2, -40, 1),
                new WeightedSample(1, -60, 1));
        // Accuracy is set only now, after collection, so it is present just for the selection
        // call.
        fix.accuracy = 5;
        List<WeightedSample> chosen = new CandidateSelector().selectCandidates(fix, samples, true, 1000, 1500);
        assertEquals("one per key, equal scores kept", 2, chosen.size());
    }
}
