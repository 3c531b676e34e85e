/*
 * Runs a local HTTP server and checks that a custom style id reaches the map engine and that an
 * authentication reply switches pro functions off. One handler answers by request: a path ending
 * in iasdkauth gets a status JSON, a query containing type=data gets the STYLE bytes, anything
 * else gets gzipped traffic-style JSON. NetworkClient.serverBase is pointed at the server before
 * the map core is built, then updateStyle is polled until the engine holds both style data and a
 * traffic style. Afterwards AuthThread runs and the main looper is advanced until the pro flag
 * clears or ten seconds pass.
 */
package app.archive.unzip;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.amap.api.maps.model.CustomMapStyleOptions;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

/** Job 4: a style id downloads data and extra style from a local server and reaches the engine; a refused key turns pro features off. */
@RunWith(RobolectricTestRunner.class)
public class CustomStyleTest {
    /**
     * Served verbatim for data requests and compared byte for byte with the engine's styleData.
     */
    static final byte[] STYLE = {0, 0, 0, 0, (byte) 0xD1, 0x07, 0, 0, 42};
    /**
     * Created in the test and shut down in stop, which JUnit runs after the test even when it
     * fails.
     */
    private HttpServer server;

    @After
    public void stop() {
        // A delay of zero means no wait for exchanges still in progress.
        server.stop(0);
    }

    private static byte[] gzip(String text) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gz = new GZIPOutputStream(out);
        gz.write(text.getBytes("UTF-8"));
        // Closing writes the gzip trailer into out; reading the array before close would give a
        // truncated stream.
        gz.close();
        return out.toByteArray();
    }

    @Test
    public void styleIdIsDownloadedAndAppliedAndRefusedKeyDisablesPro() throws Exception {
        // The smooth colour #00ff00 is expected back as 0xff00ff00, the same RGB with full alpha.
        final byte[] extra = gzip("{\"layer\":{\"traffic\":{\"visible\":true,\"multiFillColors\":{\"smooth\":\"#00ff00\","
                + "\"slow\":\"#ffff00\",\"congested\":\"#ff0000\",\"seriousCongested\":\"#800000\"}}}}");
        // Port 0 lets the system pick a free port, read back when serverBase is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            // The auth path is checked first, so an auth request is never served style data
            // whatever its query.
            byte[] body = exchange.getRequestURI().getPath().endsWith("iasdkauth") ? "{\"status\":\"0\"}".getBytes()
                    : query.contains("type=data") ? STYLE : extra;
            exchange.getResponseHeaders().add("Last-Modified", "Tue, 01 Apr 2025 00:00:00 GMT");
            // The declared length equals the body length, so the client gets a complete
            // fixed-length response.
            exchange.sendResponseHeaders(200, body.length);
            OutputStream os = exchange.getResponseBody();
            os.write(body);
            os.close();
        });
        server.start();
        NetworkClient.serverBase = "http://127.0.0.1:" + server.getAddress().getPort();

        Context context = RuntimeEnvironment.getApplication();
        DefaultMapDelegate core = (DefaultMapDelegate) new NullGLSurfaceView(context).getDelegate();
        CustomMapStyleManager styles = core.getCustomStyleManager();
        styles.setStyleOptions(new CustomMapStyleOptions().setEnable(true).setStyleId("night1"));
        // Each pass waits 50 ms and asks the manager again; after ten seconds the loop stops and
        // the asserts report whatever the engine holds.
        long end = System.currentTimeMillis() + 10000;
        while ((core.getGLMapEngine().styleData == null || core.getGLMapEngine().trafficStyle == null)
                && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            styles.updateStyle();
        }
        assertArrayEquals(STYLE, core.getGLMapEngine().styleData);
        assertEquals(0xff00ff00, core.getGLMapEngine().trafficStyle.getSmoothColor());

        // run() is called directly, so the thread's work happens on the test thread before the
        // polling below.
        new AuthThread(context, core).run();
        end = System.currentTimeMillis() + 10000;
        while (core.getMapConfig().isProFunctionAuthEnable() && System.currentTimeMillis() < end) {
            // Each pass moves the main looper clock forward 31 seconds, so tasks posted with
            // delays up to that long run before the flag is read again.
            ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
            Thread.sleep(50);
        }
        assertFalse("licence service refuses", core.getMapConfig().isProFunctionAuthEnable());
    }
}
