/*
 * Sends HEAD requests and returns the response headers, after optionally rewriting an http URL to
 * https. HttpFetcher shares toUrl, so both classes apply the same rewrite. init turns on redirect
 * following for every HttpURLConnection in the process, not just the ones made here.
 */
package app.archive.unzip;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * HEAD requests of the offline-map download (file length). Not the app's http.HttpClient.
 */
public final class HttpClient {
    private HttpClient() {
    }

    public static void init() {
        HttpURLConnection.setFollowRedirects(true);
    }

    static String toUrl(String url, boolean https) {
        return https ? url.replaceFirst("^http:", "https:") : url;
    }

    /**
     * Sends a HEAD request and returns the response headers.
     */
    public static Map<String, String> request(BaseRequest request, boolean https) throws ServiceException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(toUrl(request.getURL(), https)).openConnection();
            connection.setRequestMethod("HEAD");
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            Map<String, String> head = request.getRequestHead();
            if (head != null) {
                for (Map.Entry<String, String> entry : head.entrySet()) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            int code = connection.getResponseCode();
            // Any status of 400 or above becomes a ServiceException carrying the code, e.g. "http
            // 404". Lower codes, including an unfollowed 3xx, return their headers.
            if (code >= 400) {
                throw new ServiceException("http " + code);
            }
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                // HttpURLConnection lists the status line under a null key, so that entry is
                // skipped. Of a repeated header only the first value is kept.
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    headers.put(header.getKey(), header.getValue().get(0));
                }
            }
            return headers;
        } catch (IOException e) {
            // I/O failures reach the caller only as a ServiceException with the exception's text.
            // The finally block disconnects on every path.
            throw new ServiceException(e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
