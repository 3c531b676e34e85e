/*
 * Process-wide buffer of LogEntry objects that flush appends to a file under the app's files
 * directory. An instance made without a context only buffers. The first later getInstance call
 * with a context replaces it and moves the buffered entries over, after which flush can write. All
 * methods touching the buffer are synchronized on the instance.
 */
package app.archive.unzip;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Buffers log entries and appends them, one per line, to files/amap_logs/sdk.log on flush; the
 * upload chain reads that file.
 */
public final class LogStore {
    private static LogStore instance;
    private final Context context;
    private final List<LogEntry> pending = new ArrayList<>();

    private LogStore(Context context) {
        // Keeps the application context rather than the one passed in, which may be an Activity.
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static synchronized LogStore getInstance(Context context) {
        if (instance == null || (instance.context == null && context != null)) {
            LogStore previous = instance;
            instance = new LogStore(context);
            if (previous != null) {
                instance.pending.addAll(previous.pending());
            }
        }
        return instance;
    }

    public synchronized void add(LogEntry entry) {
        if (entry != null) {
            pending.add(entry);
        }
    }

    public synchronized List<LogEntry> pending() {
        return new ArrayList<>(pending);
    }

    public synchronized void flush() {
        if (context == null || pending.isEmpty()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (LogEntry entry : pending) {
            sb.append(entry).append('\n');
        }
        // The buffer is cleared only after a successful write, so a failed write keeps every entry
        // for the next flush.
        if (appendLines(new File(context.getFilesDir(), "amap_logs/sdk.log"), sb.toString())) {
            pending.clear();
        }
    }

    static boolean appendLines(File file, String text) {
        try {
            // Missing directories are created first, and the stream opens in append mode. Any
            // exception, including a null parent, returns false.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file, true);
            try {
                out.write(ByteCodec.encodeUtf8(text));
            } finally {
                out.close();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
