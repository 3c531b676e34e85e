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
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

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
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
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
            reply = Store.fail(0, "no such endpoint: " + name);
        } else {
            JSONObject params = new JSONObject();
            params.putAll(form);
            String param = form.get("param");
            if (param != null) {
                String json = CryptoUtils.aesDecrypt(param, ParamCipher.KEY);
                if (json == null) {
                    reply = Store.fail(-1, "bad param");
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
