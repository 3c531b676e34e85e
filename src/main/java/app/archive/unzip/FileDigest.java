/*
 * Computes a file's MD5 by reading it in 8 KB blocks and hex-encoding the digest. Any read or
 * digest error returns "" rather than throwing, which is the same result as a missing file.
 */
package app.archive.unzip;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 (lower-case hex) of a file; "" when the file cannot be read.
 */
public final class FileDigest {
    private FileDigest() {
    }

    public static String md5(String path) {
        // A null path, a missing path or a directory gives "" without opening anything.
        if (path == null || !new File(path).isFile()) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(path);
            try {
                byte[] buf = new byte[8192];
                int n;
                // Stops at end of stream (-1); a read of 0 also ends the loop.
                while ((n = in.read(buf)) > 0) {
                    digest.update(buf, 0, n);
                }
            } finally {
                in.close();
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each byte is masked to 0–255 and written as two lower-case hex digits, so the
                // 16-byte digest gives 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
