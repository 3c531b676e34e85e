/*
 * Holds a lazily made singleton that buffers LogMessage lines in memory. flush writes them as one
 * block to files/amap_logs/events.log under the app's files directory. record, flush and
 * getInstance are synchronized, so events can come from any thread.
 */
package app.archive.unzip;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Buffers map events and appends them to files/amap_logs/events.log on flush.
 */
public final class EventTrackerHolder {
    private static EventTrackerHolder instance;
    private final Context context;
    private final List<LogMessage> pending = new ArrayList<>();

    private EventTrackerHolder(Context context) {
        // Keeps the application context so that no activity is held by the singleton.
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static synchronized EventTrackerHolder getInstance(Context context) {
        // A new instance replaces one that has no context once a context is given. The earlier
        // pending events are copied over under the old instance's lock.
        if (instance == null || (instance.context == null && context != null)) {
            EventTrackerHolder previous = instance;
            instance = new EventTrackerHolder(context);
            if (previous != null) {
                synchronized (previous) {
                    instance.pending.addAll(previous.pending);
                }
            }
        }
        return instance;
    }

    public synchronized void record(LogMessage message) {
        if (message != null) {
            pending.add(message);
        }
    }

    public synchronized void flush() {
        // Without a context, events stay buffered until an instance with one exists.
        if (context == null || pending.isEmpty()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (LogMessage message : pending) {
            sb.append(message).append('\n');
        }
        if (LogStore.appendLines(new File(context.getFilesDir(), "amap_logs/events.log"), sb.toString())) {
            // The buffer is cleared only when the append succeeds, so a failed write is tried
            // again at the next flush.
            pending.clear();
        }
    }
}
