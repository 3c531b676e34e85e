/*
 * Drives the app's HTTP client against an in-process JDK HttpServer on a loopback port. setUp
 * points HttpClient's base URL at that server, and each test posts a single param field built by
 * ParamSigner. The server handler AES-decrypts that field with ParamCipher.KEY, records the path
 * and JSON, and then answers from the replies map keyed by path. Probe and awaitRequests pump the
 * Robolectric main looper so replies posted there are delivered. The tests cover host rewriting,
 * the added signed fields, paged parsing into generic beans, routing of refused, non-JSON, 500 and
 * unreachable replies, and PagedLoader's page counting.
 */
package http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseBean;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.bean.PageBean;
import com.ixlania.chat.call.PagedLoader;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.util.CryptoUtils;
import com.ixlania.chat.util.ParamCipher;
import com.ixlania.chat.util.ParamSigner;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The server protocol end to end: a local server stands in for every host the code names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppManager.class)
public class HttpProtocolTest {

    /**
     * Bean the paged replies are parsed into; the public field names must match the JSON keys t_id
     * and t_nickName for the parse assertions to hold.
     */
    public static class Row extends BaseBean {
        public int t_id;
        public String t_nickName;
    }

    /**
     * Created again for each test and stopped in tearDown.
     */
    private HttpServer server;
    /** path -> reply: status code and body; the decrypted params of every request are kept. */
    private final Map<String, Object[]> replies = new HashMap<>();
    /**
     * Request paths in arrival order, kept index-aligned with received; the server thread appends
     * to both lists under the received lock and the test thread reads them.
     */
    private final List<String> paths = new ArrayList<>();
    private final List<JSONObject> received = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS pick a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String form = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            // Takes everything after the first "param=" and URL-decodes it, so param has to be the
            // last field of the form; the client here sends only that field.
            String param = URLDecoder.decode(form.substring(form.indexOf("param=") + 6), "UTF-8");
            // Same lock that awaitRequests holds while it reads the size, so the size and both
            // lists are seen together.
            synchronized (received) {
                paths.add(exchange.getRequestURI().getPath());
                received.add(JSON.parseObject(CryptoUtils.aesDecrypt(param, ParamCipher.KEY)));
            }
            // A path with no entry in replies yields null and the body read below throws, so every
            // test registers its reply before it sends the request.
            Object[] reply = replies.get(exchange.getRequestURI().getPath());
            byte[] body = ((String) reply[1]).getBytes(StandardCharsets.UTF_8);
            // The status comes from the entry, which lets a test send 500 with a JSON body and
            // check that the status alone decides the error route.
            exchange.sendResponseHeaders((Integer) reply[0], body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        // Every URL the tests post to names some other host; the client is expected to swap in
        // this base while keeping the path, and the first test checks that.
        HttpClient.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        // Reset so that this server's address does not carry over to later tests through the
        // static setting.
        HttpClient.setBaseUrl(null);
        server.stop(0);
    }

    /**
     * Reads to end of stream in 4 KB chunks; read returns -1 only at the end.
     */
    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /**
     * Idles the main looper every 5 ms until onAfter sets done[0], and fails after 10 seconds;
     * without the idling, Robolectric's paused main looper would never run the callbacks posted to
     * it.
     */
    private static void await(boolean[] done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("no callback", done[0]);
    }

    /** Collects the outcome of one request. */
    private static class Probe<T> extends ResponseCallback<T> {
        /**
         * Held in an array so that await can watch the flag by reference.
         */
        final boolean[] done = new boolean[1];
        T response;
        Exception error;
        boolean onMainThread;

        @Override
        public void onResponse(T response, int id) {
            this.response = response;
            // Recorded to check that the client switches to the main thread before calling
            // onResponse.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // Keeps the base class handling, then records the error.
            super.onError(call, e, id);
            error = e;
        }

        @Override
        public void onAfter(int id) {
            // onAfter is the completion signal, so it has to fire after both success and error for
            // await to return.
            done[0] = true;
        }
    }

    private <T> void post(String url, Map<String, Object> map, Probe<T> probe) throws InterruptedException {
        // The map is encrypted and signed into the one param field the handler decodes; the result
        // arrives through the probe, so the call waits on its done flag.
        HttpClient.post().url(url).addParams("param", ParamSigner.buildEncryptedParams(map)).build().execute(probe);
        await(probe.done);
    }

    @Test
    public void signedEncryptedRequestReachesLocalServerAndPagedReplyParses() throws Exception {
        replies.put("/app/getCallLog.html", new Object[]{200,
                "{\"m_istatus\":1,\"m_strMessage\":\"ok\",\"m_object\":{\"pageCount\":3,"
                        + "\"data\":[{\"t_id\":5,\"t_nickName\":\"amy\"}]}}"});
        Map<String, Object> map = new HashMap<>();
        map.put("userId", 42);
        map.put("page", 1);
        // The trailing {} makes an anonymous subclass whose generic superclass keeps
        // BaseResponse<PageBean<Row>>; the Row class check below relies on it.
        Probe<BaseResponse<PageBean<Row>>> probe = new Probe<BaseResponse<PageBean<Row>>>() {
        };
        post("https://api.service.example/app/getCallLog.html", map, probe);

        // host rewritten, path kept; the param field is the signed map
        assertEquals("/app/getCallLog.html", paths.get(0));
        JSONObject sent = received.get(0);
        // The server sees the caller's keys plus the fields the signer adds: the version strings,
        // majia, tokenId "0", imei and ip.
        assertEquals(42, sent.getIntValue("userId"));
        assertEquals(1, sent.getIntValue("page"));
        assertEquals("4.1.1", sent.getString("version_id"));
        assertEquals("411", sent.getString("version_code"));
        assertEquals("ixlania", sent.getString("majia"));
        assertEquals("0", sent.getString("tokenId"));
        assertTrue(sent.containsKey("imei"));
        assertTrue(sent.containsKey("ip"));

        assertNull(probe.error);
        assertTrue(probe.onMainThread);
        assertEquals(1, probe.response.m_istatus);
        assertEquals(3, probe.response.m_object.pageCount);
        Row row = probe.response.m_object.data.get(0);
        // Shows that the list elements became Row instances rather than generic JSON objects, so
        // the nested type argument was used.
        assertSame(Row.class, row.getClass());
        assertEquals(5, row.t_id);
        assertEquals("amy", row.t_nickName);
    }

    @Test
    public void failuresReachTheErrorSideAndStatusIsLeftToTheCaller() throws Exception {
        // Three failure shapes: a refused status in valid JSON, a non-JSON body, and an HTTP 500
        // whose body would parse on its own.
        replies.put("/app/refused.html", new Object[]{200, "{\"m_istatus\":0,\"m_strMessage\":\"no\"}"});
        replies.put("/app/html.html", new Object[]{200, "<html>busy</html>"});
        replies.put("/app/down.html", new Object[]{500, "{\"m_istatus\":1}"});

        Probe<BaseResponse<String>> refused = new Probe<BaseResponse<String>>() {
        };
        post("https://app.example/app/refused.html", new HashMap<>(), refused);
        // m_istatus 0 still arrives through onResponse; checking the status is the caller's job.
        assertNull(refused.error);
        assertEquals(0, refused.response.m_istatus);
        assertEquals("no", refused.response.m_strMessage);

        Probe<BaseResponse<String>> badJson = new Probe<BaseResponse<String>>() {
        };
        post("https://app.example/app/html.html", new HashMap<>(), badJson);
        // A body that fails to parse goes to onError, and no response is set.
        assertNotNull(badJson.error);
        assertNull(badJson.response);

        Probe<BaseResponse<String>> serverError = new Probe<BaseResponse<String>>() {
        };
        post("https://app.example/app/down.html", new HashMap<>(), serverError);
        assertNotNull(serverError.error);
        assertNull(serverError.response);

        // With the server stopped the connection fails; that failure must still reach onError and
        // fire onAfter, or await would time out.
        server.stop(0);
        Probe<BaseResponse<String>> unreachable = new Probe<BaseResponse<String>>() {
        };
        post("https://app.example/app/refused.html", new HashMap<>(), unreachable);
        assertNotNull(unreachable.error);
    }

    @Test
    public void pagedLoaderAsksForTheNextPageOnlyAfterAPageArrived() throws Exception {
        List<Object[]> loaded = new ArrayList<>();
        PagedLoader<Row> loader = new PagedLoader<Row>() {
            @Override
            public void onDataLoaded(List<Row> list, boolean isRefresh) {
                loaded.add(new Object[]{list.get(0).t_id, isRefresh});
            }
        };
        // The loader's URL also names another host, so it depends on the same base URL rewrite.
        loader.setApi("https://app.service.example/app/getHomePageList.html");
        loader.addParam("queryType", "1");
        String page = "{\"m_istatus\":1,\"m_object\":{\"data\":[{\"t_id\":7}]}}";

        replies.put("/app/getHomePageList.html", new Object[]{200, page});
        loader.refresh();
        // Waits on the request count because the loader owns its callback, so there is no probe.
        awaitRequests(1);
        // Page 2 is refused with status 0, so the loader must not advance its page counter.
        replies.put("/app/getHomePageList.html", new Object[]{200, "{\"m_istatus\":0}"});
        loader.loadMore();
        awaitRequests(2);
        replies.put("/app/getHomePageList.html", new Object[]{200, page});
        loader.loadMore();
        awaitRequests(3);

        // Traced: refresh sends page 1, which succeeds; loadMore sends 2, which is refused; the
        // next loadMore sends 2 again. Only the two good pages reach onDataLoaded, and only the
        // first one as a refresh.
        assertEquals("1", received.get(0).getString("queryType"));
        assertEquals(1, received.get(0).getIntValue("page"));
        assertEquals(2, received.get(1).getIntValue("page"));
        // the refused page 2 is asked for again
        assertEquals(2, received.get(2).getIntValue("page"));
        assertEquals(2, loaded.size());
        assertEquals(true, loaded.get(0)[1]);
        assertEquals(false, loaded.get(1)[1]);
    }

    @Test
    public void pagedLoaderLoadMoreAfterAFailedFirstRefreshIsNotARefresh() throws Exception {
        List<Object[]> loaded = new ArrayList<>();
        PagedLoader<Row> loader = new PagedLoader<Row>() {
            @Override
            public void onDataLoaded(List<Row> list, boolean isRefresh) {
                loaded.add(new Object[]{list.get(0).t_id, isRefresh});
            }
        };
        loader.setApi("https://app.service.example/app/getHomePageList.html");

        // The first refresh is refused, so no page has loaded yet.
        replies.put("/app/getHomePageList.html", new Object[]{200, "{\"m_istatus\":0}"});
        loader.refresh();
        awaitRequests(1);
        replies.put("/app/getHomePageList.html", new Object[]{200, "{\"m_istatus\":1,\"m_object\":{\"data\":[{\"t_id\":7}]}}"});
        loader.loadMore();
        awaitRequests(2);

        // The following loadMore asks for page 1 again but reports isRefresh false, so the flag
        // follows the call made, not the page number.
        assertEquals(1, received.get(1).getIntValue("page"));
        assertEquals(1, loaded.size());
        assertEquals(false, loaded.get(0)[1]);
    }

    /** Waits until n requests were served and their replies were delivered on the main thread. */
    private void awaitRequests(int n) throws InterruptedException {
        // OkHttp dispatcher of the client's shared instance; a runningCallsCount of 0 means no
        // call is still executing on a dispatcher thread.
        okhttp3.Dispatcher calls = HttpClient.getInstance().getClient().dispatcher();
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            synchronized (received) {
                // Both conditions are needed: received grows as soon as the server reads a
                // request, before the client has its reply.
                if (received.size() >= n && calls.runningCallsCount() == 0) break;
            }
            Thread.sleep(5);
        }
        // One idle after the loop runs whatever the finished calls posted to the main thread; on
        // timeout the method returns without failing and leaves the assertions to catch it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
