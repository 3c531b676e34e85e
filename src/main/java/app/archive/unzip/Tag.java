package app.archive.unzip;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Writes a download into its file from an offset (the part already on disk stays).
 */
public final class Tag {
    private RandomAccessFile file;

    public Tag(String path, long offset) throws IOException {
        File target = new File(path);
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        file = new RandomAccessFile(target, "rw");
        file.setLength(offset);
        file.seek(offset);
    }

    public synchronized void write(byte[] data) throws IOException {
        file.write(data);
    }

    public synchronized void close() {
        try {
            if (file != null) {
                file.close();
                file = null;
            }
        } catch (IOException e) {
            ErrorLogger.record(e, "Tag", "close");
        }
    }
}
