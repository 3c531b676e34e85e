/*
 * Immutable tracker event with a level (0 from createPrimary, 1 from createSecondary), a key and a
 * value; null key or value become empty strings.
 */
package app.archive.unzip;

/**
 * One event of the map event tracker: primary (level 0) or secondary.
 */
public final class LogMessage {
    final int level;
    final String key;
    final String value;

    private LogMessage(int level, String key, String value) {
        this.level = level;
        this.key = key == null ? "" : key;
        this.value = value == null ? "" : value;
    }

    public static LogMessage createPrimary(String key, String value) {
        return new LogMessage(0, key, value);
    }

    public static LogMessage createSecondary(String key, String value) {
        return new LogMessage(1, key, value);
    }

    @Override
    public String toString() {
        // For example, createSecondary("k", null) prints "1 k ".
        return level + " " + key + " " + value;
    }
}
