package app.archive.unzip;

/**
 * Receives counted log lines (level 0 = info, otherwise error) and flushes them to storage.
 */
public interface CounterSink {
    void flush();

    void count(int level, String tag, String message);
}
