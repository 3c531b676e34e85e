package stubserver.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixlania.chat.util.CryptoUtils;
import com.ixlania.chat.util.ParamCipher;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the app's backend (the real one can't be had): a small HTTP server on this machine
 * that answers the {@code /app/<name>.html} endpoints the app calls, routed by the last path
 * segment whatever the host. It decrypts the form field {@code param} with the app's own cipher,
 * keeps its data in memory ({@link Store}, seeded from {@code seed.json} beside it) and answers
 * {@code {m_istatus, m_strMessage, m_object}}. Pay and money endpoints answer unpaid.
 */
public final class BackendServer {

    /** One endpoint: reads or changes the store and returns the reply. */
    public interface Endpoint {
        JSONObject answer(Store store, JSONObject params);
    }

    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Store store;
    private HttpServer server;

    public BackendServer() {
        store = Store.seeded();
        Endpoints.registerAll(this);
    }

    public Store store() {
        return store;
    }

    public void register(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
    }

    /** Starts on 127.0.0.1 (port 0 takes a free one) and returns the base URL, e.g. http://127.0.0.1:4711. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.createContext("/pic/", this::picture);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        synchronized (store) {
            store.placePictures(baseUrl());
        }
        return baseUrl();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".html", "");
        Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            form.putAll(parseForm(query));
        }
        JSONObject reply;
        Endpoint endpoint = endpoints.get(name);
        if (endpoint == null) {
            reply = Store.fail(0, "接口不存在：" + name);
        } else {
            JSONObject params = new JSONObject();
            params.putAll(form);
            String param = form.get("param");
            if (param != null) {
                String json = CryptoUtils.aesDecrypt(param, ParamCipher.KEY);
                if (json == null) {
                    reply = Store.fail(-1, "参数错误");
                    send(exchange, reply);
                    return;
                }
                params.putAll(JSON.parseObject(json));
            }
            synchronized (store) {
                reply = endpoint.answer(store, params);
            }
        }
        send(exchange, reply);
    }

    /** GET /pic/NAME.png: the seed's pictures, each a plain square in a light colour of its own. */
    private void picture(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath();
        int hash = name.hashCode();
        byte[] body = solidPng(96, 0xA0 + (hash & 0x5F), 0xA0 + ((hash >> 8) & 0x5F), 0xA0 + ((hash >> 16) & 0x5F));
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] solidPng(int size, int r, int g, int b) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(r);
                raw.write(g);
                raw.write(b);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteBuffer header = ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2);
        chunk(png, "IHDR", header.array());
        ByteArrayOutputStream deflated = new ByteArrayOutputStream();
        try (DeflaterOutputStream zip = new DeflaterOutputStream(deflated)) {
            raw.writeTo(zip);
        }
        chunk(png, "IDAT", deflated.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        png.write(ByteBuffer.allocate(4).putInt(data.length).array());
        png.write(typeBytes);
        png.write(data);
        png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static void send(HttpExchange exchange, JSONObject reply) throws IOException {
        byte[] body = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8.name());
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
