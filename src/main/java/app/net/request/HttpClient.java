/*
 * Sends one HTTP or HTTPS request through HttpURLConnection and returns the body and Set-Cookie
 * value of a 200 reply. The connection can be bound to a given Android Network or use the default
 * route. execute and sendRequest both lead into performRequest. It encodes parameters into the
 * query string for GET, or into a form or JSON body otherwise. It then opens the connection,
 * applies TLS settings, headers and timeouts, and reads the reply. A 302 is followed by a
 * recursive GET. Any other status and every exception leave as a RequestException, or a
 * HostException for one host. The singleton holds only the application context and the timeout.
 */
package app.net.request;

import app.device.util.NetworkUtils;
import app.device.util.WebdidLogger;

import app.device.error.ErrorCodeException;
import app.device.error.ErrorCodes;

import android.content.Context;
import android.net.Network;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpClient {
    /**
     * Host names the HTTPS verifier rejects before it consults the platform default verifier; with
     * no entries here, the default verifier alone decides.
     */
    private static final String[] blockedHosts = new String[]{

    };
    private Context context;
    /**
     * Timeout in milliseconds, applied to connecting and to reading separately.
     */
    private int timeout = 5000;
    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile HttpClient instance;

    private HttpClient(Context context) {
        // Keeps the application context, since the singleton outlives any one component.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; later arguments are ignored once the instance exists.
     */
    public static HttpClient getInstance(Context context) {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient(context);
                }
            }
        }
        return instance;
    }

    /**
     * Builds key=value pairs joined by '&' in iterator order, URL-encoding each value as UTF-8 but
     * not the key; e.g. {a:1, b:"x y"} gives "a=1&b=x+y". A pair whose lookup or encoding fails is
     * skipped. Any other object is sent as its toString().
     */
    private String encodeParams(Object parameters) {
        String param = "";
        if (parameters instanceof JSONObject) {
            Iterator<String> keys = ((JSONObject) parameters).keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    param += String.format("%s=%s&", key, URLEncoder.encode(((JSONObject) parameters).get(key).toString(),
                            "utf-8"));
                } catch (JSONException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // Drops the trailing '&' left by the loop; an empty object yields an empty string.
            if (param.length() > 0) {
                param = param.substring(0, param.length() - 1);
            }
        } else {
            param = parameters.toString();
        }
        return param;
    }

    /**
     * @param network 请求网络
     */
    public HttpResponse execute(Network network, HttpRequest httpRequest) {
        // Any request that is not a GET goes out as POST, and its body is form-encoded only when
        // the request says so, JSON otherwise.
        String type = httpRequest.isGet() ? "get" : "post";
        String contentType = httpRequest.isFormEncoded() ? "application/x-www-form-urlencoded" : "application/json";
        return performRequest(network, httpRequest.getFullUrl(), type, httpRequest.getHeaders(), httpRequest.getPayload(), httpRequest.getHost(), contentType);
    }

    /**
     * @param network 请求网络
     * @param type    请求类型 GET OR POST
     * @param info    paramsJSON | String
     */
    public HttpResponse sendRequest(final Network network, String url, String type, Object info, String host, final String contentType) {
        // performRequest with no extra headers; the redirect branch below also calls it.
        return performRequest(network, url, type, null, info, host, contentType);
    }

    /**
     * @param network 请求网络
     * @param type    请求类型 GET OR POST
     * @param info    paramsJSON | String
     */
    public HttpResponse performRequest(final Network network, String url, String type, Map<String, String> headers, Object info, String host, final String contentType) {
        // Only one of these is set, chosen by URL scheme; both live outside the try so finally can
        // disconnect whichever was opened.
        HttpsURLConnection httpsURLConnection = null;
        HttpURLConnection httpURLConnection = null;
        String json = "";
        try {
            // Like every exception raised in this try, this one passes through the catch below and
            // is rethrown there.
            if (!NetworkUtils.isNetworkConnected(context)) {
                throw ErrorCodes.RequestException.create("网络请求失败，当前无可用网络！");
            }
            // Body text for methods other than GET; it stays empty when info is null or the
            // content type is neither form nor JSON.
            String infoStr = "";
            //获取当前时间
            long requestTime = System.currentTimeMillis();
            //请求参数构成
            if (info != null) {
                if ("get".equalsIgnoreCase(type)) {
                    String params = encodeParams(info);
                    if (url.contains("?")) {
                        if (url.contains("=")) {
                            url = url + "&" + params;
                        } else {
                            url = url.substring(0, url.lastIndexOf("?") + 1) + params;
                        }
                    } else {
                        url = url + "?" + params;
                    }
                } else if ("application/x-www-form-urlencoded".equalsIgnoreCase(contentType)) {
                    infoStr = encodeParams(info);
                } else if ("application/json".equalsIgnoreCase(contentType)) {
                    infoStr = info.toString();
                }
            }
            URL url_ = new URL(url);
            // Below API 19 no request is made and the caller gets null rather than an exception.
            if (Build.VERSION.SDK_INT < 19) {
                return null;
            }
            if (url.startsWith("https")) {
                // Network.openConnection needs API 21, so a request bound to a network on API
                // 19–20 returns null, while an unbound one uses the default route.
                if (network != null) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        httpsURLConnection = (HttpsURLConnection) network.openConnection(url_);
                    } else {
                        return null;
                    }
                } else {
                    httpsURLConnection = (HttpsURLConnection) url_.openConnection();
                }
                // Rejects empty host names and any in blockedHosts; otherwise the platform default
                // verifier decides.
                HostnameVerifier hostnameVerifier = new HostnameVerifier() {
                    public boolean verify(final String hostname, final SSLSession session) {
                        if (TextUtils.isEmpty(hostname)) {
                            return false;
                        } else {
                            return !Arrays.asList(blockedHosts).contains(hostname)
                                    && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                        }
                    }
                };
                // Loading with null input creates an empty store of the default type, which is
                // then handed to TlsContextFactory.
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                keyStore.load(null, null);
                SSLSocketFactory tlsSslContextFactory = new TlsContextFactory(keyStore).getSslContext().getSocketFactory();
                httpsURLConnection.setSSLSocketFactory(tlsSslContextFactory);
                httpsURLConnection.setHostnameVerifier(hostnameVerifier);
            } else {
                if (network == null) {
                    httpURLConnection = (HttpURLConnection) url_.openConnection();
                } else {
                    if (Build.VERSION.SDK_INT >= 21) {
                        httpURLConnection = (HttpURLConnection) network.openConnection(url_);
                    } else {
                        return null;
                    }
                }
            }
            HttpURLConnection connection = httpsURLConnection != null ? httpsURLConnection : httpURLConnection;
            connection.setConnectTimeout(this.timeout);
            connection.setReadTimeout(this.timeout);
            connection.setDoInput(true);
            if ("post".equalsIgnoreCase(type)) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                connection.setRequestMethod("POST");
            } else if ("get".equalsIgnoreCase(type)) {
                connection.setRequestMethod("GET");
            } else {
                connection.setRequestMethod(type);
            }
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("Charset", "utf-8");
            // With a null host the connection chooses the Host header itself; an empty string
            // sends the URL's own host, and any other value is sent as given.
            if (host != null) {
                connection.setRequestProperty("Host", "".equals(host) ? url_.getHost() : host);
            }

            // Collects only header names, separated by ';', for the debug log; values are not
            // included.
            StringBuilder headerString = new StringBuilder();
            if (headers != null && headers.size() > 0) {
                for (String key : headers.keySet()) {
                    headerString.append(key).append(";");
                    connection.setRequestProperty(key, headers.get(key));
                }
            }
            // All request properties must be set before connect(), since setRequestProperty on a
            // connected connection throws.
            connection.connect();
            WebdidLogger.debug("正在执行请求：" + url + "，请求Header为：" + headerString.toString());

            // Every method other than GET writes infoStr after connecting, even when it is empty.
            if (!"get".equalsIgnoreCase(type)) {
                OutputStreamWriter outputStream = new OutputStreamWriter(connection.getOutputStream());
                outputStream.write(infoStr);
                outputStream.flush();
                outputStream.close();
            }

            if (connection.getResponseCode() == 200) {
                // Elapsed time covers encoding, connecting, sending and waiting for the status,
                // but not reading the body.
                long difTime = (System.currentTimeMillis() - requestTime);
                String requestUrl = "请求地址：" + url + "\n 耗时：" + difTime + "毫秒";
                WebdidLogger.debug(requestUrl);
                String cookie = connection.getHeaderField("Set-Cookie");
                // Logs only whether a cookie arrived, as "***" or null.
                WebdidLogger.debug("cookie:" + (cookie != null ? "***" : null));
                BufferedReader responseStream = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuilder body = new StringBuilder();
                // Lines are rejoined with "\n" between them and no trailing newline, so "a\r\nb\n"
                // becomes "a\nb".
                for (String line = responseStream.readLine(); line != null; line = responseStream.readLine()) {
                    body.append(body.length() > 0 ? "\n" : "").append(line);
                }
                json = body.toString();
                HttpResponse response = new HttpResponse();
                response.setBody(json);
                response.setCookie(cookie);
                return response;
            } else if (connection.getResponseCode() == 302) {
                String location = connection.getHeaderField("Location");
                // Follows the redirect as a GET on the same network with no parameters, headers,
                // Host override or content type. Its result or exception becomes this call's, and
                // finally still disconnects the first connection.
                return sendRequest(network, location, "get", null, null, null);
            } else {
                throw ErrorCodes.RequestException.create("网络请求失败，状态码：" + connection.getResponseCode() + "，原因：" + connection.getResponseMessage());
            }
        } catch (Throwable e) {
            WebdidLogger.debug(e.getMessage());
            e.printStackTrace();
            // An unknown-host failure whose message names one specific host becomes a
            // HostException instead of a RequestException.
            if (e instanceof UnknownHostException) {
                if (e.getMessage() != null && e.getMessage().contains("opencloud.wostore.cn")) {
                    throw ErrorCodes.HostException.create(e.getMessage());
                }
            }
            String errorMessage = null;
            // An ErrorCodeException passes its description on to the new RequestException;
            // anything else, or an empty description, gets the generic failure message.
            if (e instanceof ErrorCodeException) {
                ErrorCodeException exception = (ErrorCodeException) e;
                errorMessage = exception.getDescription();
            }
            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = "网络请求失败，原因：请求发生异常";
            }
            throw ErrorCodes.RequestException.create(errorMessage);
        } finally {
            // Runs on success, on failure and on the early null returns, closing whichever
            // connection was opened.
            if (httpsURLConnection != null) {
                httpsURLConnection.disconnect();
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }
}
