/*
 * Tests three parts: the request queue posting JSON to a local HttpServer, the OAID helper reading
 * an id from a vendor service bound over IPC through Robolectric shadows, and the mapping from
 * carrier numbers to tags. Requests and id callbacks finish off the test thread, so results go
 * into CopyOnWriteArrayLists that are polled while the main looper is idled.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.IBinder;

import app.device.error.ErrorCodeException;
import app.device.error.ErrorCodes;
import app.net.carrier.CarrierNames;
import app.net.ipc.OaidHelper;
import app.net.request.HttpRequest;
import app.net.request.HttpResponse;
import app.net.request.RequestQueue;

import com.samsung.android.deviceidservice.DeviceIdService;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** The carrier-login request layer, the OAID reader over IPC and the carrier tags. */
@RunWith(RobolectricTestRunner.class)
public class NetPiecesTest {

    /**
     * Waits at most 300 rounds of 20 ms, about six seconds, and returns without failing on
     * timeout, so an empty list shows up later as an error from get(0).
     */
    static void await(List<?> box) throws InterruptedException {
        for (int i = 0; i < 300 && box.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /**
     * A minimal POST request that adds the response body on success or the exception on error to a
     * single list, so awaiting that list covers both outcomes.
     */
    static final class JsonRequest extends HttpRequest {
        final List<Object> results = new CopyOnWriteArrayList<>();

        JsonRequest(String url, JSONObject params) {
            super(RuntimeEnvironment.getApplication(), url, params, null);
        }

        @Override public void onResponse(HttpResponse response) { results.add(response.getBody()); }
        @Override public void onError(ErrorCodeException exception) { results.add(exception); }
        @Override public boolean isGet() { return false; }
    }

    @Test
    public void requestQueuePostsJsonAndReportsAFailedStatus() throws Exception {
        List<String> bodies = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Records each request body, then answers 200 with a JSON body that spans several lines.
        server.createContext("/precheck", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = "{\n  \"result\": \"0\"\n}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(answer); }
        });
        server.createContext("/broken", exchange -> {
            // A length of -1 sends the 500 status with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        // Grants the network-state permission and makes the active network a wifi network, so the
        // code under test finds a connected network.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            JsonRequest ok = new JsonRequest(base + "/precheck", new JSONObject().put("appId", "300011"));
            JsonRequest broken = new JsonRequest(base + "/broken", new JSONObject());
            RequestQueue queue = RequestQueue.getInstance(RuntimeEnvironment.getApplication());
            queue.enqueueWithPriority(ok, true);
            queue.enqueueWithPriority(broken, false);
            await(ok.results);
            await(broken.results);

            // The server must have received exactly one body, the serialized params; if it did
            // not, the failure message shows what the ok request got back.
            assertEquals(String.valueOf(ok.results), "[{\"appId\":\"300011\"}]", bodies.toString());
            // the whole (pretty-printed) body, not only its first line
            assertEquals("{\n  \"result\": \"0\"\n}", ok.results.get(0));
            ErrorCodeException failure = (ErrorCodeException) broken.results.get(0);
            // A 500 status reaches onError as an ErrorCodeException that carries the
            // RequestException code and a description containing the status.
            assertEquals(ErrorCodes.RequestException.getCode(), failure.getCode());
            assertTrue(failure.getDescription(), failure.getDescription().contains("500"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void oaidIsReadFromTheVendorIdServiceAndCarrierCodesAreTagged() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The manufacturer and the installed package point the helper at the vendor service, and
        // the shadow binds that component's intent to a binder from a real DeviceIdService built
        // by Robolectric, so the id travels over that binder.
        ShadowBuild.setManufacturer("samsung");
        PackageInfo info = new PackageInfo();
        info.packageName = "com.samsung.android.deviceidservice";
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName component = new ComponentName("com.samsung.android.deviceidservice",
                "com.samsung.android.deviceidservice.DeviceIdService");
        IBinder binder = Robolectric.buildService(DeviceIdService.class).create().get().onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent().setComponent(component), component, binder);

        List<String> ids = new CopyOnWriteArrayList<>();
        OaidHelper.getInstance().initAndFetch(app, ids::add);
        await(ids);
        // The id delivered first must equal the constant that the service exposes.
        assertEquals(DeviceIdService.OAID, ids.get(0));

        // Carrier numbers 1 and 3 get their tags, and 0, which has no carrier, falls back to "XX".
        assertEquals("CM", CarrierNames.getCarrierName(1));
        assertEquals("CT", CarrierNames.getCarrierName(3));
        assertEquals("XX", CarrierNames.getCarrierName(0));
    }

    @Test
    public void aMissingOrUnbindableIdServiceStillReportsAnEmptyId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowBuild.setManufacturer("HUAWEI");
        List<String> none = new CopyOnWriteArrayList<>();
        OaidHelper.getInstance().initAndFetch(app, none::add);
        await(none);
        assertEquals("", none.get(0));      // no id package installed

        PackageInfo info = new PackageInfo();
        info.packageName = "com.huawei.hwid";
        shadowOf(app.getPackageManager()).installPackage(info);
        // Binding the vendor action is made to fail, and unbinding throws as it would on a device;
        // the helper must still deliver exactly one empty id.
        shadowOf(app).declareActionUnbindable("com.uodis.opendevice.OPENIDS_SERVICE");
        // as on a device: unbinding a connection that was never bound throws
        shadowOf(app).setUnbindServiceShouldThrowIllegalArgument(true);

        List<String> ids = new CopyOnWriteArrayList<>();
        OaidHelper.getInstance().initAndFetch(app, ids::add);
        await(ids);
        assertEquals(1, ids.size());
        assertEquals("", ids.get(0));
    }
}
