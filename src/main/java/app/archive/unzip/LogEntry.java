/*
 * Immutable log record stamped with its creation time in milliseconds; a null tag or message
 * becomes an empty string.
 */
package app.archive.unzip;

/**
 * One line of the SDK log store.
 */
public final class LogEntry {
    final String tag;
    final String message;
    final long time;

    private LogEntry(String tag, String message) {
        this.tag = tag == null ? "" : tag;
        this.message = message == null ? "" : message;
        this.time = System.currentTimeMillis();
    }

    public static LogEntry create(String tag, String message) {
        return new LogEntry(tag, message);
    }

    @Override
    public String toString() {
        // Written as one line such as "1000 net timeout"; LogStore appends the newline.
        return time + " " + tag + " " + message;
    }
}
