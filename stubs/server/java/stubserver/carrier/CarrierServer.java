package stubserver.carrier;

import app.device.util.AesUtils;
import app.device.util.HexCodec;
import app.device.util.Md5Helper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the carrier login servers and the quick-login SDK's own server (the real ones can't
 * be had): a small HTTP server on 127.0.0.1 answering, by path, the endpoints cc.quicklogin calls
 * once the system property "quicklogin.host" points there:
 * <ul>
 * <li>{@code /uaid/v2/auth/precheck/config}: the SDK config, encrypted as the SDK decrypts it, with the
 * app registrations this server issued (China Mobile, Unicom, Telecom ids, keys, the Telecom RSA public
 * key and the Unicom signing private key);</li>
 * <li>{@code /h5/getMobile} (CM), {@code /openapi/netuid/preGetMobile/v1} (CU), {@code /auth/preauth.do} (CT),
 * {@code /openapi/netauth/precheck/u3} (CU precheck): check the app and the request's sign, then issue a
 * token for the SIM's number ({@link #setPhone}) and remember it ({@link #phoneForToken});</li>
 * <li>{@code /client/uniConfig}: client validity of a known China Mobile app; {@code /log/sdk/login/report}:
 * keeps the decrypted report ({@link #reports}).</li>
 * </ul>
 * Other paths answer 404. {@link #failNext} makes the next answer an HTTP 500.
 */
public final class CarrierServer {
    private static final byte[] CT_IV = "0000000000000000".getBytes(StandardCharsets.US_ASCII);

    private final String cmAppId = "300011" + digits(6);
    private final String cmAppKey = UUID.randomUUID().toString().replace("-", "").toUpperCase();
    private final String cuAppId = "99166" + digits(6);
    private final String ctAppId = "82" + digits(8);
    private final String ctAppKey = UUID.randomUUID().toString().replace("-", "");
    private final String cuPrecheckClientId = "99" + digits(8);
    private final KeyPair ctKeys = rsaKeys();
    private final KeyPair cuPrecheckKeys = rsaKeys();

    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final List<JSONObject> reports = new ArrayList<>();
    private volatile String phone = "13800000000";
    private volatile boolean failNext;
    private HttpServer server;

    /** Starts on 127.0.0.1 (port 0 takes a free one) and returns the base URL, e.g. http://127.0.0.1:4711. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** The number of the SIM the requests come from. */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /** The number a token (or access code) was issued for, null if this server never issued it. */
    public String phoneForToken(String token) {
        return tokens.get(token);
    }

    public synchronized List<JSONObject> reports() {
        return new ArrayList<>(reports);
    }

    /** The next request gets an HTTP 500. */
    public void failNext() {
        failNext = true;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        JSONObject reply;
        try {
            if (failNext) {
                failNext = false;
                reply = null;
            } else if (path.endsWith("/uaid/v2/auth/precheck/config")) {
                reply = config(new JSONObject(body));
            } else if (path.endsWith("/h5/getMobile")) {
                reply = cmGetMobile(new JSONObject(body));
            } else if (path.endsWith("/openapi/netuid/preGetMobile/v1")) {
                reply = cuPreGetMobile(form(body), exchange.getRequestHeaders().getFirst("client_id"),
                        exchange.getRequestHeaders().getFirst("version"));
            } else if (path.endsWith("/auth/preauth.do")) {
                reply = ctPreAuth(form(body));
            } else if (path.endsWith("/openapi/netauth/precheck/u3")) {
                reply = cuPrecheck(form(exchange.getRequestURI().getRawQuery()));
            } else if (path.endsWith("/client/uniConfig")) {
                reply = cmClientConfig(new JSONObject(body));
            } else if (path.endsWith("/log/sdk/login/report")) {
                reply = loginReport(new JSONObject(body));
            } else {
                send(exchange, 404, "");
                return;
            }
        } catch (Exception e) {
            reply = null;
        }
        if (reply == null) {
            send(exchange, 500, "");
        } else {
            send(exchange, 200, reply.toString());
        }
    }

    private JSONObject config(JSONObject request) throws JSONException {
        // info is AES-ECB-Base64 under the SDK's key; the same key (Md5Helper.generateToken) encrypts the body.
        String key = Md5Helper.generateToken();
        JSONObject info;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"));
            info = new JSONObject(new String(cipher.doFinal(Base64.getDecoder().decode(request.optString("info"))), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return new JSONObject().put("code", 1001).put("msg", "info decrypt failed");
        }
        if (info.optJSONObject("device") == null || info.getJSONObject("device").optString("device_id").isEmpty()) {
            return new JSONObject().put("code", 1002).put("msg", "device_id missing");
        }
        JSONObject config = new JSONObject()
                .put("configVersion", 3).put("auth", Md5Helper.md5(info.getJSONObject("device").optString("device_id")))
                .put("status", "2").put("uas", "1").put("onType", "2").put("exp", 10)
                .put("cm", new JSONObject().put("appId", cmAppId).put("appKey", cmAppKey).put("businessType", "8").put("version", "1.0").toString())
                .put("cu", new JSONObject().put("appId", cuAppId).put("clientType", "30020").put("format", "json").put("version", "v1.5").toString())
                .put("ct", new JSONObject().put("appId", ctAppId).put("appKey", ctAppKey).put("clientType", "30020").put("format", "json")
                        .put("version", "v1.5").put("publicKey", Base64.getEncoder().encodeToString(ctKeys.getPublic().getEncoded())).toString())
                .put("operator", new JSONObject().put("appId", cuPrecheckClientId).put("clientType", "30020").put("format", "json")
                        .put("version", "v3.0").put("callback", "cb").put("businessType", "8")
                        .put("privateKey", Base64.getEncoder().encodeToString(cuPrecheckKeys.getPrivate().getEncoded())).toString())
                .put("cm1", appInfo(cmAppId, cmAppKey)).put("cm2", appInfo(cmAppId, cmAppKey))
                .put("ct1", appInfo(ctAppId, ctAppKey)).put("ct2", appInfo(ctAppId, ctAppKey))
                .put("sw", new JSONObject().put("mas", "1").put("maa", "2").toString());
        return new JSONObject().put("code", 0).put("msg", "ok").put("body", AesUtils.encryptEcb(config.toString(), key));
    }

    private static String appInfo(String appId, String appKey) throws JSONException {
        return new JSONObject().put("appId", appId).put("appKey", appKey).put("pname", "com.ixlania.chat").toString();
    }

    private JSONObject cmGetMobile(JSONObject r) throws JSONException {
        String sign = Md5Helper.md5(r.optString("appId") + r.optString("businessType") + r.optString("traceid") + r.optString("timestamp")
                + r.optString("traceid") + r.optString("version") + cmAppKey);
        JSONObject body = new JSONObject();
        if (!cmAppId.equals(r.optString("appId"))) {
            body.put("resultCode", "103414").put("resultDesc", "appid非法");
        } else if (!sign.equals(r.optString("sign"))) {
            body.put("resultCode", "103101").put("resultDesc", "签名错误");
        } else {
            body.put("resultCode", "103000").put("resultDesc", "成功").put("token", issue("CM"));
        }
        return new JSONObject().put("header", new JSONObject().put("msgId", r.optString("msgId"))).put("body", body);
    }

    private JSONObject cuPreGetMobile(Map<String, String> f, String clientId, String version) throws JSONException {
        String sign = Md5Helper.md5(clientId + f.get("client_type") + f.get("format") + f.get("operatortype") + f.get("timeStamp") + version);
        if (!cuAppId.equals(clientId)) {
            return new JSONObject().put("code", "1").put("msg", "client_id无效");
        }
        if (!sign.equals(f.get("sign"))) {
            return new JSONObject().put("code", "2").put("msg", "签名错误");
        }
        return new JSONObject().put("code", "0").put("msg", "成功").put("data", new JSONObject().put("accessCode", issue("CU")));
    }

    private JSONObject ctPreAuth(Map<String, String> f) throws Exception {
        if (!ctAppId.equals(f.get("appId"))) {
            return new JSONObject().put("result", -1).put("msg", "appId无效");
        }
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(ctAppKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String signed = f.get("appId") + f.get("clientType") + f.get("format") + f.get("paramKey") + f.get("paramStr") + f.get("version");
        if (!HexCodec.toHex(mac.doFinal(signed.getBytes(StandardCharsets.UTF_8))).equalsIgnoreCase(f.get("sign"))) {
            return new JSONObject().put("result", -2).put("msg", "签名错误");
        }
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, ctKeys.getPrivate());
        String aesKey = new String(rsa.doFinal(HexCodec.fromHex(f.get("paramKey"))), StandardCharsets.UTF_8);
        String params = new String(aes(Cipher.DECRYPT_MODE, aesKey, HexCodec.fromHex(f.get("paramStr"))), StandardCharsets.UTF_8);
        if (!params.startsWith("timeStamp=")) {
            return new JSONObject().put("result", -3).put("msg", "paramStr无效");
        }
        JSONObject data = new JSONObject().put("operatorType", "CT").put("accessCode", issue("CT"));
        return new JSONObject().put("result", 0).put("msg", "成功")
                .put("data", HexCodec.toHex(aes(Cipher.ENCRYPT_MODE, aesKey, data.toString().getBytes(StandardCharsets.UTF_8))));
    }

    private JSONObject cuPrecheck(Map<String, String> q) throws Exception {
        Signature verifier = Signature.getInstance("SHA1withRSA");
        verifier.initVerify(cuPrecheckKeys.getPublic());
        verifier.update((q.get("business_type") + q.get("callback") + q.get("client_id") + q.get("client_type") + q.get("format")
                + q.get("timestamp") + q.get("version")).getBytes());
        if (!cuPrecheckClientId.equals(q.get("client_id")) || !verifier.verify(Base64.getDecoder().decode(q.get("sign")))) {
            return new JSONObject().put("code", "1").put("msg", "签名或client_id无效");
        }
        return new JSONObject().put("code", "0").put("msg", "成功").put("data", new JSONObject()
                .put("accessCode", issue("CU")).put("mobile", masked()).put("operatorType", "CU"));
    }

    private JSONObject cmClientConfig(JSONObject r) throws JSONException {
        if (!cmAppId.equals(r.optString("appid"))) {
            return new JSONObject().put("resultcode", "103414").put("desc", "appid非法");
        }
        return new JSONObject().put("resultcode", "103000").put("client_valid", "1");
    }

    private JSONObject loginReport(JSONObject r) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Md5Helper.generateToken().getBytes(), "AES"));
        JSONObject report = new JSONObject(new String(cipher.doFinal(Base64.getDecoder().decode(r.optString("info"))), StandardCharsets.UTF_8));
        synchronized (this) {
            reports.add(report);
        }
        return new JSONObject().put("code", 0).put("msg", "ok");
    }

    private String issue(String carrier) {
        String token = carrier + UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, phone);
        return token;
    }

    private String masked() {
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    private static byte[] aes(int mode, String key, byte[] input) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(), "AES"), new IvParameterSpec(CT_IV));
        return cipher.doFinal(input);
    }

    private static KeyPair rsaKeys() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append((int) (Math.random() * 10));
        }
        return sb.toString();
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        }
        exchange.close();
    }
}
