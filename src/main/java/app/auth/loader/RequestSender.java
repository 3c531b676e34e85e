/*
 * Turns a ProtocolRequest into a full URL and fetches it with an HTTP GET, returning the body
 * bytes and the connection's URL in an HttpResponse. buildUrl appends the request's parameters to
 * the URL from getUrl. send opens a connection with the request's own timeouts and reads the whole
 * body only for status 200. It maps each I/O failure type to a NetworkException with its own
 * message. The connection is disconnected in the finally block, whether the call returns or
 * throws.
 */
package app.auth.loader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Map;

/**
 * Sends a ProtocolRequest as an HTTP GET and returns the reply body.
 */
public class RequestSender {
    private static RequestSender instance;

    public static synchronized RequestSender getInstance() {
        if (instance == null) {
            instance = new RequestSender();
        }
        return instance;
    }

    /**
     * Builds getUrl() plus a query string. Entries with null values are skipped, and the first
     * separator is '&' rather than '?' when the base URL already holds a query. Example: a base of
     * /v3/place/text with {keywords="a b", page=null, offset="10"} gives
     * /v3/place/text?keywords=a+b&offset=10.
     */
    static String buildUrl(ProtocolRequest request) throws NetworkException {
        StringBuilder url = new StringBuilder(request.getUrl());
        Map<String, String> params = request.getParams();
        if (params != null && !params.isEmpty()) {
            url.append(url.indexOf("?") < 0 ? '?' : '&');
            // first stays true until a value is actually written, so skipped null entries leave no
            // stray '&'.
            boolean first = true;
            try {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    if (param.getValue() == null) {
                        continue;
                    }
                    if (!first) {
                        url.append('&');
                    }
                    url.append(param.getKey()).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
                    first = false;
                }
            } catch (IOException e) {
                // The UTF-8 overload of URLEncoder.encode declares UnsupportedEncodingException,
                // an IOException, so it is reported as a NetworkException.
                throw new NetworkException("IO 操作异常 - IOException", e.getMessage());
            }
        }
        return url.toString();
    }

    public static HttpResponse send(ProtocolRequest request) throws NetworkException {
        String url = buildUrl(request);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(request.getConnectionTimeout());
            connection.setReadTimeout(request.getReadTimeout());
            connection.setRequestMethod("GET");
            // getResponseCode performs the request. Any status other than 200, including other 2xx
            // codes, fails here before the body is read.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new NetworkException("http连接失败 - ConnectionException", "http status " + code);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 4 KB chunks until end of stream, so the whole body is held in memory before
            // returning.
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            HttpResponse response = new HttpResponse();
            response.data = out.toByteArray();
            // The URL is taken from the connection rather than from the string built above.
            response.url = connection.getURL().toString();
            return response;
        } catch (NetworkException e) {
            throw e;
        } catch (SocketTimeoutException e) {
            throw new NetworkException("socket 连接超时 - SocketTimeoutException", e.getMessage());
        } catch (UnknownHostException e) {
            throw new NetworkException("未知主机 - UnKnowHostException", e.getMessage());
        } catch (MalformedURLException e) {
            throw new NetworkException("url异常 - MalformedURLException", e.getMessage());
        } catch (ConnectException e) {
            throw new NetworkException("http连接失败 - ConnectionException", e.getMessage());
        } catch (SocketException e) {
            throw new NetworkException("socket 连接异常 - SocketException", e.getMessage());
        } catch (IOException e) {
            throw new NetworkException("IO 操作异常 - IOException", e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
