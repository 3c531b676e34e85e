// Stand-in for the map SDK's offline-map service (not served; on 127.0.0.1): city list, its version, the key check and the city archives.
package stubserver.offlinemap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Answers what the offline-map engine asks (the app's {@code NetworkClient.serverBase} points at it):
 * {@code /v3/offlinemap/version} (current list version), {@code /v3/offlinemap/list} (the "offlinemapv4"
 * JSON, each city's url pointing back here), {@code /v3/iasdkauth} (the key check, a licence service: it always
 * refuses) and {@code /offlinemap/<pinyin>.zip} (HEAD for its length, GET
 * with a Range). Each city archive is a zip the server builds itself. A download can be held after a
 * number of bytes until {@link #release()}.
 */
public final class OfflineMapServer {
    private final Map<String, List<JSONObject>> provinces = new LinkedHashMap<>();
    private final Map<String, byte[]> archives = new LinkedHashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private volatile String version = "";
    private volatile String holdFile;
    private volatile int holdAfter;
    private final CountDownLatch held = new CountDownLatch(1);
    private final CountDownLatch released = new CountDownLatch(1);
    private HttpServer server;
    private String base;

    /** Starts on 127.0.0.1 (port 0: any free port); returns the base url. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        return base;
    }

    public void stop() {
        released.countDown();
        server.stop(0);
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Adds a province with its cities, each given as {name, pinyin, initials, city code, area code};
     * each city gets an archive with one file "&lt;pinyin&gt;.dat" of size bytes.
     */
    public void addProvince(String name, int size, String[]... cities) throws IOException, JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (String[] c : cities) {
            list.add(new JSONObject().put("name", c[0]).put("pinyin", c[1]).put("jianpin", c[2])
                    .put("code", c[3]).put("adcode", c[4]));
            archives.put(c[1], zip(c[1] + ".dat", size, c[1].hashCode()));
        }
        provinces.put(name, list);
    }

    private static byte[] zip(String entry, int size, long seed) throws IOException {
        byte[] data = new byte[size];
        new Random(seed).nextBytes(data);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream out = new ZipOutputStream(bytes);
        out.putNextEntry(new ZipEntry(entry));
        out.write(data);
        out.closeEntry();
        out.close();
        return bytes.toByteArray();
    }

    /** The next GET of this city's archive from its start stops after bytes until {@link #release()}. */
    public void holdDownload(String pinyin, int bytes) {
        holdFile = pinyin + ".zip";
        holdAfter = bytes;
    }

    public boolean awaitHeld(long seconds) throws InterruptedException {
        return held.await(seconds, TimeUnit.SECONDS);
    }

    public void release() {
        released.countDown();
    }

    /** "METHOD path range" of each archive request, in order. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private String listJson() throws JSONException {
        JSONArray array = new JSONArray();
        for (Map.Entry<String, List<JSONObject>> p : provinces.entrySet()) {
            JSONArray cities = new JSONArray();
            for (JSONObject c : p.getValue()) {
                String pinyin = c.getString("pinyin");
                cities.put(new JSONObject(c.toString()).put("url", base + "/offlinemap/" + pinyin + ".zip")
                        .put("version", version).put("size", archives.get(pinyin).length));
            }
            array.put(new JSONObject().put("name", p.getKey()).put("cities", cities));
        }
        return new JSONObject().put("result", new JSONObject().put("offlinemap_with_province_vfour",
                new JSONObject().put("version", version).put("offlinemapinfo_with_province", array))).toString();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = String.valueOf(exchange.getRequestURI().getQuery());
        try {
            if (path.equals("/v3/iasdkauth")) {
                send(exchange, 200, new JSONObject().put("status", "0").toString());
            } else if (path.equals("/v3/offlinemap/version")) {
                send(exchange, 200, new JSONObject().put("status", "1").put("version", version).toString());
            } else if (path.equals("/v3/offlinemap/list")) {
                send(exchange, 200, listJson());
            } else if (path.startsWith("/offlinemap/") && archives.containsKey(path.substring(12).replace(".zip", ""))) {
                archive(exchange, path.substring(12));
            } else {
                send(exchange, 404, "{}");
            }
        } catch (JSONException e) {
            send(exchange, 500, "{}");
        }
    }

    private void archive(HttpExchange exchange, String file) throws IOException {
        byte[] data = archives.get(file.replace(".zip", ""));
        String range = exchange.getRequestHeaders().getFirst("Range");
        requests.add(exchange.getRequestMethod() + " " + file + " " + range);
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().add("Content-Length", String.valueOf(data.length));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            return;
        }
        int from = 0;
        int to = data.length - 1;
        if (range != null && range.startsWith("bytes=")) {
            String[] parts = range.substring(6).split("-", -1);
            from = Integer.parseInt(parts[0]);
            if (parts[1].length() > 0) {
                to = Math.min(to, Integer.parseInt(parts[1]));
            }
            exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        }
        exchange.sendResponseHeaders(range != null ? 206 : 200, to - from + 1);
        OutputStream out = exchange.getResponseBody();
        try {
            int at = from;
            if (file.equals(holdFile) && from == 0 && holdAfter > 0) {
                holdFile = null;
                out.write(data, 0, holdAfter);
                out.flush();
                at = holdAfter;
                held.countDown();
                released.await(10, TimeUnit.SECONDS);
            }
            out.write(data, at, to + 1 - at);
        } catch (IOException | InterruptedException e) {
            // the app stopped reading
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
