package app.archive.unzip;

/**
 * Description interface for
 * start unzip (archive) package,
 * unzip success, unzip failure,
 * unzip cancel and unzip progress
 */
public interface UnzipListener {
    /**
     * running when unzip procedure started
     */
    void onStart();

    /**
     * running when unzip procedure failed
     */
    void onFailure();

    /**
     * running when unzip procedure percent changed
     */
    void onProgress(long percent);

    /**
     * running when unzip procedure finished
     *
     * @param allEntryFiles names of the archive's file entries, each followed by ';'
     */
    void onSuccess(String allEntryFiles);

    /**
     * running when unzip procedure was cancelled
     */
    void onCancel();
}
