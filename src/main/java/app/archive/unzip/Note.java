package app.archive.unzip;

/**
 * Progress of one archive download ({@link SiteFileFetch}).
 */
public interface Note {
    enum ErrorType {
        file_io_exception, amap_exception, network_exception
    }

    void onStart();

    void onProgress(long total, long done);

    void onComplete();

    void onCancel();

    void onError(ErrorType type);
}
