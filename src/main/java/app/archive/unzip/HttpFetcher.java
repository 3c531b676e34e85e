/*
 * Streams a byte range of a URL on the calling thread and reports it through a DownloadCallback:
 * each chunk with the running file offset, then onFinish, onStop or onException. cancel may be
 * called from another thread. The volatile flag is checked before each read, so the loop ends
 * after the chunk in progress.
 */
package app.archive.unzip;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the bytes of a file from an offset on the calling thread, reporting each chunk with
 * the running total; cancel() ends it with onStop.
 */
public final class HttpFetcher {
    private final HttpRequest request;
    private final long start;
    private final long end;
    private final boolean https;
    private volatile boolean cancelled;

    public HttpFetcher(HttpRequest request, long start, long end, boolean https) {
        this.request = request;
        this.start = start;
        this.end = end;
        this.https = https;
    }

    public void fetch(Downloader.DownloadCallback callback) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(HttpClient.toUrl(request.getURL(), https)).openConnection();
            connection.setConnectTimeout(request.connectionTimeout);
            connection.setReadTimeout(request.soTimeout);
            // end is exclusive: start 100, end 200 sends "bytes=100-199". When end is not above
            // start, e.g. 0, the range is left open, "bytes=100-", up to the end of the file.
            connection.setRequestProperty("Range", "bytes=" + start + "-" + (end > start ? String.valueOf(end - 1) : ""));
            int code = connection.getResponseCode();
            // A 206 answer is the normal case. A plain 200 carries the whole file, so it is
            // accepted only when start is 0.
            if (code != HttpURLConnection.HTTP_PARTIAL && !(code == HttpURLConnection.HTTP_OK && start == 0)) {
                throw new ServiceException("http " + code);
            }
            InputStream in = connection.getInputStream();
            try {
                byte[] buf = new byte[8192];
                // total begins at start, so the second argument of onDownload is an absolute
                // offset: resuming at 1000 and reading 8192 bytes reports 9192.
                long total = start;
                int n;
                while (!cancelled && (n = in.read(buf)) > 0) {
                    // Each chunk is a fresh array of exactly n bytes, because buf is overwritten
                    // by the next read.
                    byte[] chunk = new byte[n];
                    System.arraycopy(buf, 0, chunk, 0, n);
                    total += n;
                    callback.onDownload(chunk, total);
                }
            } finally {
                in.close();
            }
            if (cancelled) {
                callback.onStop();
            } else {
                callback.onFinish();
            }
        } catch (Throwable th) {
            // Any throwable that arrives after cancel is reported as a stop, not as an error.
            if (cancelled) {
                callback.onStop();
            } else {
                callback.onException(th);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public void cancel() {
        cancelled = true;
    }
}
