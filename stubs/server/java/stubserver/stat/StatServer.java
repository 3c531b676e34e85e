// Stand-in for the pay SDK's statistics server (not reachable here): keeps every uploaded record; answers 503 while refusing.
package stubserver.stat;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StatServer {
    private final List<String> records = new CopyOnWriteArrayList<>();
    private volatile boolean refusing;
    private HttpServer server;

    /** Starts on 127.0.0.1 and returns the upload URL (for system property pay.stat.url). */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/sdklog.do", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] answer;
            if (refusing) {
                answer = "busy".getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(503, answer.length);
            } else {
                records.add(body);
                answer = "ok".getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, answer.length);
            }
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/sdklog.do";
    }

    public void setRefusing(boolean refusing) {
        this.refusing = refusing;
    }

    public List<String> records() {
        return records;
    }

    public void stop() {
        server.stop(0);
    }
}
