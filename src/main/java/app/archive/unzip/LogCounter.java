/*
 * Aggregates repeated log messages instead of logging each one. count keys a shared static map by
 * level, tag and message, and bumps a hit counter for that key. Once a key passes 100 hits, it is
 * written to the log store with its count and dropped, so counting starts over. flush writes out
 * every pending counter, empties the map and flushes the store. All failures are swallowed.
 */
package app.archive.unzip;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class LogCounter implements CounterSink {
    private static Map<String, CounterEntry> counters = new ConcurrentHashMap();

    final class CounterEntry {
        String tag = "";
        private final AtomicInteger hits;
        String message = "";
        int level;

        public CounterEntry(int level, String tag, String message) {
            this.tag = tag;
            this.message = message;
            this.level = level;
            this.hits = new AtomicInteger(0);
        }

        public final int incrementHits() {
            return this.hits.incrementAndGet();
        }
    }

    private static void reportCounter(int level, String tag, String message, int hits) {
        if (level == 0) {
            LogStore.getInstance(AppUtils.getContext()).add(LogEntry.create(tag, message + " counter " + hits));
        } else {
            LogStore.getInstance(AppUtils.getContext()).add(LogEntry.create(tag, message + " counter " + hits));
        }
        // Logcat output is added only when debugging is enabled; the store always receives the
        // entry.
        if (DebugConfig.debugEnabled) {
            logToLogcat(level, tag, message + " counter " + hits);
        }
    }

    private static String buildKey(int level, String tag, String message) {
        // Nulls become empty text, so level 1, tag net and message timeout give the key
        // 1nettimeout.
        return level + (tag == null ? "" : tag) + (message == null ? "" : message);
    }

    @Override
    public final void count(int level, String tag, String message) {
        try {
            String key = buildKey(level, tag, message);
            CounterEntry entry = counters.get(key);
            if (entry == null) {
                CounterEntry created = new CounterEntry(level, tag, message);
                // putIfAbsent settles a race between threads creating the same key: the losing
                // thread adopts the entry that won, so no hits go to a discarded entry.
                CounterEntry existing = ((ConcurrentHashMap<String, CounterEntry>) counters).putIfAbsent(key, created);
                entry = existing == null ? created : existing;
            }
            // report and reset once more than 100 identical messages have accumulated
            if (entry.incrementHits() > 100) {
                reportCounter(entry.level, entry.tag, entry.message, entry.hits.get());
                counters.remove(key);
            }
        } catch (Throwable th) {
        }
    }

    @Override
    public final void flush() {
        try {
            for (Map.Entry<String, CounterEntry> entry : counters.entrySet()) {
                CounterEntry counterEntry = entry.getValue();
                if (counterEntry != null) {
                    reportCounter(counterEntry.level, counterEntry.tag, counterEntry.message, counterEntry.hits.get());
                }
            }
            counters.clear();
            LogStore.getInstance(AppUtils.getContext()).flush();
        } catch (Throwable th) {
        }
    }

    private static void logToLogcat(int level, String tag, String message) {
        // Level 0 goes to logcat as info, and any other level as error.
        if (level == 0) {
            Log.i("linklog", tag + " " + message);
            return;
        }
        Log.e("linklog", tag + " " + message);
    }
}
