package app.archive.unzip;

/**
 * Callbacks of a ranged file download ({@link HttpFetcher}).
 */
public final class Downloader {
    private Downloader() {
    }

    public interface DownloadCallback {
        /**
         * @param data  the bytes just read
         * @param total bytes of the file on disk after this chunk (resume offset included)
         */
        void onDownload(byte[] data, long total);

        void onException(Throwable th);

        void onFinish();

        void onStop();
    }
}
