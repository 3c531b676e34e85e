package app.archive.unzip;

import android.content.Context;
import android.net.Uri;

import com.amap.api.maps.AMapException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * GET requests of the protocol handlers (styles, textures, key authorization). The server is a
 * setting: {@link #serverBase} (the vendor REST host unless the app or a test points it
 * elsewhere).
 */
public final class NetworkClient {
    public static volatile String serverBase = "https://restsdk.amap.com";
    /**
     * Result of the last key check ({@link #authenticate}): 1 when the service accepted the key.
     */
    public static volatile int resultCode;

    private NetworkClient() {
    }

    /**
     * Status, body, headers and, for an HTTP error, its message.
     */
    public static final class NetworkResponse {
        public int code;
        public byte[] data;
        public final Map<String, String> headers = new HashMap<>();
        public String errorMessage;
    }

    /**
     * Asks the key authorization service about the key (ext names an extra feature; "" for the key
     * itself) and keeps the answer in {@link #resultCode}.
     */
    public static void authenticate(Context context, String key, String ext, Map<String, String> extra)
            throws AMapException {
        Map<String, String> params = new HashMap<>();
        if (extra != null) {
            params.putAll(extra);
        }
        params.put("key", key);
        params.put("resType", "json");
        params.put("encode", "UTF-8");
        if (ext != null && ext.length() > 0) {
            params.put("ext", ext);
        }
        NetworkResponse response = request(context, AppUtils.getRequestInfo(), serverBase + "/v3/iasdkauth", params);
        try {
            resultCode = response.data != null
                    && "1".equals(new org.json.JSONObject(ByteCodec.decodeUtf8(response.data)).optString("status")) ? 1 : 0;
        } catch (org.json.JSONException e) {
            resultCode = 0;
        }
    }

    public static NetworkResponse request(Context context, String requestInfo, String url, Map<String, String> params)
            throws AMapException {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(builder.build().toString()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("User-Agent", requestInfo);
            NetworkResponse response = new NetworkResponse();
            response.code = connection.getResponseCode();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    response.headers.put(header.getKey(), header.getValue().get(0));
                }
            }
            if (response.code >= 400) {
                response.errorMessage = "http " + response.code;
                return response;
            }
            if (response.code == HttpURLConnection.HTTP_NOT_MODIFIED) {
                return response;
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                response.data = out.toByteArray();
            } finally {
                in.close();
            }
            return response;
        } catch (java.io.IOException e) {
            throw new AMapException(AMapException.ERROR_CONNECTION);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
