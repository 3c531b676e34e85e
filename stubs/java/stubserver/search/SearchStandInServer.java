// Stand-in for the map search service (restsdk place/inputtips, not reachable): answers from a local JSON data file.
package stubserver.search;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves /v3/place/text, /v3/place/around, /v3/place/polygon and /v3/assistant/inputtips on
 * 127.0.0.1 from a data file {"pois":[{id,name,type,typecode,address,location "lng,lat",pname,
 * cityname,adname,adcode}]}. Point the search client at it with the system property
 * "app.search.host" = "127.0.0.1:" + getPort() and RequestConfig protocol 1 (HTTP).
 */
public final class SearchStandInServer {
    private final HttpServer server;
    private final JSONArray pois;

    public SearchStandInServer(InputStream data) throws IOException, JSONException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = data.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        this.pois = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8)).getJSONArray("pois");
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path goes to handle, and no key parameter is checked, unlike the live search
        // service, which refuses requests without a valid key.
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    private static double[] lngLat(String text) {
        String[] parts = text.split(",");
        return new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
    }

    private static double distanceM(double[] a, double[] b) {
        double lat1 = Math.toRadians(a[1]);
        double lat2 = Math.toRadians(b[1]);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b[0] - a[0]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6378137.0D * Math.asin(Math.min(1.0D, Math.sqrt(h)));
    }

    /**
     * Two points make a rectangle (lower-left|upper-right); more make a polygon (ray casting).
     */
    private static boolean inside(double[] p, String polygon) {
        String[] parts = polygon.split("\\|");
        if (parts.length == 2) {
            double[] ll = lngLat(parts[0]);
            double[] ur = lngLat(parts[1]);
            return p[0] >= ll[0] && p[0] <= ur[0] && p[1] >= ll[1] && p[1] <= ur[1];
        }
        boolean in = false;
        for (int i = 0, j = parts.length - 1; i < parts.length; j = i++) {
            double[] a = lngLat(parts[i]);
            double[] b = lngLat(parts[j]);
            if ((a[1] > p[1]) != (b[1] > p[1]) && p[0] < (b[0] - a[0]) * (p[1] - a[1]) / (b[1] - a[1]) + a[0]) {
                in = !in;
            }
        }
        return in;
    }

    private static boolean matchesText(JSONObject poi, Map<String, String> params) {
        String keywords = params.get("keywords");
        // Keywords match only as a plain substring of the name or the address, unlike the live
        // search, which matches and ranks text more loosely.
        if (keywords != null && !keywords.isEmpty() && !poi.optString("name").contains(keywords)
                && !poi.optString("address").contains(keywords)) {
            return false;
        }
        String types = params.get("types");
        if (types != null && !types.isEmpty() && !types.contains(poi.optString("typecode"))
                && !poi.optString("type").contains(types)) {
            return false;
        }
        String city = params.get("city");
        return city == null || city.isEmpty() || city.equals(poi.optString("cityname"))
                || city.equals(poi.optString("adcode")) || city.equals(poi.optString("citycode"));
    }

    private JSONObject place(String path, Map<String, String> params) throws JSONException {
        JSONArray hits = new JSONArray();
        for (int i = 0; i < pois.length(); i++) {
            JSONObject poi = new JSONObject(pois.getJSONObject(i).toString());
            double[] at = lngLat(poi.getString("location"));
            if (!matchesText(poi, params)) {
                continue;
            }
            if (path.endsWith("/around")) {
                double d = distanceM(lngLat(params.get("location")), at);
                if (d > Double.parseDouble(params.getOrDefault("radius", "3000"))) {
                    continue;
                }
                poi.put("distance", String.valueOf(Math.round(d)));
            } else if (path.endsWith("/polygon") && !inside(at, params.get("polygon"))) {
                continue;
            }
            // Hits keep the data file's order. Around results are not ranked or sorted by distance
            // as the live service orders them.
            hits.put(poi);
        }
        int size = Integer.parseInt(params.getOrDefault("offset", "20"));
        int page = Integer.parseInt(params.getOrDefault("page", "1"));
        JSONArray pageHits = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(hits.length(), page * size); i++) {
            pageHits.put(hits.get(i));
        }
        JSONObject reply = ok();
        reply.put("count", String.valueOf(hits.length()));
        reply.put("pois", pageHits);
        return reply;
    }

    private JSONObject inputTips(Map<String, String> params) throws JSONException {
        JSONArray tips = new JSONArray();
        boolean cityLimit = "true".equals(params.get("citylimit"));
        for (int i = 0; i < pois.length(); i++) {
            JSONObject poi = pois.getJSONObject(i);
            String keywords = params.getOrDefault("keywords", "");
            if (!poi.optString("name").startsWith(keywords)) {
                continue;
            }
            String city = params.get("city");
            if (cityLimit && city != null && !city.equals(poi.optString("cityname")) && !city.equals(poi.optString("adcode"))) {
                continue;
            }
            JSONObject tip = new JSONObject();
            tip.put("id", poi.optString("id"));
            tip.put("name", poi.optString("name"));
            tip.put("district", poi.optString("pname") + poi.optString("cityname") + poi.optString("adname"));
            tip.put("adcode", poi.optString("adcode"));
            tip.put("city", poi.optString("cityname"));
            tip.put("location", poi.optString("location"));
            tip.put("address", poi.optString("address"));
            tips.put(tip);
        }
        JSONObject reply = ok();
        reply.put("count", String.valueOf(tips.length()));
        reply.put("tips", tips);
        return reply;
    }

    private static JSONObject ok() throws JSONException {
        JSONObject reply = new JSONObject();
        reply.put("status", "1");
        reply.put("info", "OK");
        reply.put("infocode", "10000");
        return reply;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JSONObject reply;
        int status = 200;
        try {
            Map<String, String> params = query(exchange);
            if (path.startsWith("/v3/place/")) {
                reply = place(path, params);
            } else if (path.equals("/v3/assistant/inputtips")) {
                reply = inputTips(params);
            } else {
                status = 404;
                reply = new JSONObject().put("status", "0").put("info", "SERVICE_NOT_AVAILABLE");
            }
        } catch (RuntimeException | JSONException e) {
            reply = new JSONObject();
            try {
                reply.put("status", "0").put("info", "INVALID_PARAMS").put("infocode", "20000");
            } catch (JSONException ignored) {
                // the literal keys cannot fail
            }
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
