/*
 * Downloads one archive into target/name, resuming from the bytes already on disk. The constructor
 * checks the local file; if it exists, its length becomes the resume offset and a header request
 * sets the expected size. startDownload checks the network and authorization, restarts from zero
 * when the file is new or under 10 bytes, then either finishes at once or opens the writer at the
 * offset and hands itself to HttpFetcher, which drives onDownload, onFinish, onException and
 * onStop. Progress is saved to CityDatabase and sent to the Note callback no more often than every
 * 500 ms.
 */
package app.archive.unzip;

import android.content.Context;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.MapsInitializer;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public final class SiteFileFetch implements Downloader.DownloadCallback {
    Listener listener;
    private Context context;
    private HttpFetcher fetcher;
    CityDatabase fileCache;
    private Tag fileAccess;
    ArchiveInfo siteInfo = null;
    /**
     * Bytes already held on disk; used as the resume offset for both fetcher and writer.
     */
    long downloadedLength = 0;
    /**
     * Expected size of the file; stays 0 for a file not on disk until a usable Content-Length
     * arrives.
     */
    long fileSize = 0;
    /**
     * Length from the header request; -1 when it could not be obtained, which suppresses progress
     * reports.
     */
    long totalLength;
    boolean isNewFile = true;
    long lastUpdateTime = 0;
    private Note callback;
    private String url;
    /**
     * Set by onException so that the onStop following the cancel does not also report a cancel or
     * save progress.
     */
    private boolean hasException = false;

    /**
     * Construction runs checkLocalFile, so it may make a network request and report errors to the
     * callback before the constructor returns.
     */
    public SiteFileFetch(ArchiveInfo siteInfo, String url, Context context, Note callback)
            throws IOException {
        fileCache = CityDatabase.getInstance(context
                .getApplicationContext());
        this.siteInfo = siteInfo;
        this.context = context;
        this.url = url;
        this.callback = callback;
        checkLocalFile();
    }


    /**
     * Returns -1 when authorization fails, the request throws ServiceException, or no
     * Content-Length header is present; the header name is matched ignoring case. HTTPS is used
     * only when the maps protocol is 2.
     */
    private long getContentLength() throws IOException {
        boolean useHttps = true;
        if (AuthHelper.check(context, AppUtils.getAppKey()).code != AuthHelper.ResultCode.SuccessCode) {
            return -1;
        }
        String source = siteInfo.getSource();
        Map<String, String> responseHead = null;
        try {
            HttpClient.init();
            UrlRequest urlRequest = new UrlRequest(source);
            if (MapsInitializer.getProtocol() != 2) {
                useHttps = false;
            }
            responseHead = HttpClient.request(urlRequest, useHttps);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        int length = -1;
        if (responseHead != null) {
            for (String key : responseHead.keySet()) {
                if ("Content-Length".equalsIgnoreCase(key)) {
                    length = Integer.parseInt(responseHead.get(key));
                }
            }
        }
        return length;
    }

    private void notifyProgress(long downloadedLength) {
        // With totalLength at -1 or 0 nothing is reported and lastUpdateTime is left unchanged.
        if (totalLength > 0 && callback != null) {
            callback.onProgress(totalLength, downloadedLength);
            lastUpdateTime = System.currentTimeMillis();
        }
    }

    private void checkLocalFile() {
        File file = new File(siteInfo.getTarget()
                + File.separator + siteInfo.getName());
        if (!file.exists()) {
            downloadedLength = 0;
            fileSize = 0;
            return;
        }
        // An existing file is resumed: its length on disk is the offset, e.g. a 4096-byte partial
        // file resumes at byte 4096.
        isNewFile = false;
        downloadedLength = file.length();
        try {
            long contentLength = getContentLength();
            this.fileSize = contentLength;
            this.totalLength = contentLength;
            // Without the length the saved part can't be resumed, so it is not taken as finished.
            if (contentLength < 0 && callback != null) {
                callback.onError(Note.ErrorType.network_exception);
            }
        } catch (IOException e) {
            if (callback != null) {
                callback.onError(Note.ErrorType.file_io_exception);
            }
        }
    }

    private void initFileAccess() throws IOException {
        HttpRequest urlRequest = new SiteRequest(this.url);
        // Both timeouts are 30000 ms, i.e. 30 seconds.
        urlRequest.setConnectionTimeout(30000);
        urlRequest.setSoTimeout(30000);
        // The same downloadedLength is passed to the fetcher and the writer so written bytes line
        // up with the bytes fetched.
        this.fetcher = new HttpFetcher(urlRequest, this.downloadedLength, this.fileSize, MapsInitializer.getProtocol() == 2);
        this.fileAccess = new Tag(siteInfo.getTarget()
                + File.separator + siteInfo.getName(), this.downloadedLength);
    }

    private boolean isFileComplete() {
        // Only a size check: a file of at least 10 bytes counts here, below that startDownload
        // treats it as new.
        return new File(siteInfo.getTarget()
                + File.separator + siteInfo.getName()).length() >= 10L;
    }

    /**
     * Skips work when already authorized; otherwise tries up to 3 times, stopping at the first
     * success. Exceptions are logged and the next try runs; the caller checks resultCode
     * afterwards.
     */
    private void authOffLine() throws AMapException {
        if (NetworkClient.resultCode != 1) {
            for (int i = 0; i < 3; i++) {
                try {
                    NetworkClient.authenticate(context, AppUtils.getAppKey(), "", null);
                    if (NetworkClient.resultCode == 1) {
                        return;
                    }
                } catch (Throwable th) {
                    ErrorLogger.record(th, "SiteFileFetch", "authOffLineDownLoad");
                    th.printStackTrace();
                }
            }
        }
    }


    private void updateProgress() {
        long currentTimeMillis = System.currentTimeMillis();
        // Throttle: with lastUpdateTime 1000, a chunk at 1300 ms is skipped (300 is not over 500)
        // and one at 1600 ms saves and reports. The first call passes because lastUpdateTime
        // starts at 0.
        if (siteInfo != null && currentTimeMillis - lastUpdateTime > 500) {
            reportStatus();
            this.lastUpdateTime = currentTimeMillis;
            notifyProgress(downloadedLength);
        }
    }


    /**
     * Plain request for the archive's source url, with no extra headers and no IPv6; the IPv6 url
     * is just the same url.
     */
    private static final class UrlRequest extends BaseRequest {
        private final String url;

        public UrlRequest(String url) {
            this.url = url;
        }

        @Override
        public final String getIPV6URL() {
            return getURL();
        }

        @Override
        public final String getURL() {
            return this.url;
        }

        @Override
        public final Map<String, String> getRequestHead() {
            return null;
        }

        @Override
        public final boolean isSupportIPV6() {
            return false;
        }
    }


    private void reportStatus() {
        // Progress is keyed by the archive's checksum together with its version, so a resume can
        // find it.
        fileCache.saveProgress(siteInfo.getChecksum(), this.siteInfo.getVersion(), this.totalLength, downloadedLength, fileSize);
    }


    public interface Listener {
        void onComplete();
    }


    public final void startDownload() {
        try {
            if (AppUtils.isNetworkAvailable(context)) {
                authOffLine();
                // Authorization still failing after the retries ends the download with an
                // amap_exception error.
                if (NetworkClient.resultCode != 1) {
                    if (callback != null) {
                        callback.onError(Note.ErrorType.amap_exception);
                    }
                    return;
                }
                if (!isFileComplete()) {
                    isNewFile = true;
                }
                if (isNewFile) {
                    this.totalLength = getContentLength();
                    long length = this.totalLength;
                    // -1 and -2 are taken as an unknown length, so fileSize keeps its previous
                    // value; the offset is reset either way.
                    if (!(length == -1 || length == -2)) {
                        this.fileSize = this.totalLength;
                    }
                    downloadedLength = 0;
                }
                if (callback != null) {
                    callback.onStart();
                }
                // Already complete: e.g. a 5000-byte file on disk with Content-Length 5000
                // finishes without fetching, while fileAccess is still null.
                if (downloadedLength >= fileSize) {
                    onFinish();
                    return;
                }
                initFileAccess();
                fetcher.fetch(this);
                return;
            }
            // Reached only when no network is available.
            if (callback != null) {
                callback.onError(Note.ErrorType.network_exception);
            }
        } catch (AMapException e) {
            ErrorLogger.record(e, "SiteFileFetch", "download");
            if (callback != null) {
                callback.onError(Note.ErrorType.amap_exception);
            }
        } catch (IOException e) {
            if (callback != null) {
                callback.onError(Note.ErrorType.file_io_exception);
            }
        }
    }


    public final void setListener(Listener listener) {
        this.listener = listener;
    }


    public final void cancelRequest() {
        // Before initFileAccess there is no fetcher, so this does nothing.
        if (fetcher != null) {
            fetcher.cancel();
        }
    }

    @Override
    public final void onDownload(byte[] data, long downloadedLength) {
        try {
            fileAccess.write(data);
            // The length passed in is the running total from the fetcher, so it replaces the field
            // rather than adding to it.
            this.downloadedLength = downloadedLength;
            updateProgress();
        } catch (IOException e) {
            e.printStackTrace();
            ErrorLogger.record(e, "fileAccessI", "fileAccessI.write(byte[] data)");
            if (callback != null) {
                callback.onError(Note.ErrorType.file_io_exception);
            }
            // A failed write stops the fetch so no more data arrives for a writer that cannot
            // accept it.
            if (fetcher != null) {
                fetcher.cancel();
            }
        }
    }

    @Override
    public final void onException(Throwable th) {
        // Flag set first because cancelRequest can lead to onStop, which checks it; progress is
        // not saved on this path.
        hasException = true;
        cancelRequest();
        if (callback != null) {
            callback.onError(Note.ErrorType.network_exception);
        }
        if (fileAccess != null) {
            fileAccess.close();
        }
    }

    @Override
    public final void onFinish() {
        // Subject to the 500 ms throttle, so the final progress may not be saved or reported here.
        updateProgress();
        if (callback != null) {
            callback.onComplete();
        }
        if (fileAccess != null) {
            fileAccess.close();
        }
        if (listener != null) {
            listener.onComplete();
        }
    }

    @Override
    public final void onStop() {
        // Only a plain cancel reports onCancel and saves progress, letting a later run resume from
        // the saved offset.
        if (!hasException) {
            if (callback != null) {
                callback.onCancel();
            }
            reportStatus();
            if (fileAccess != null) {
                fileAccess.close();
            }
        }
    }

}
