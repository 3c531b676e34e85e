// Stand-in for com.autonavi.base.amap.mapcore.FileUtil (com.amap.api:3dmap; 8.0.0 lacks the members/types this code calls): plain, no rendering.
package com.autonavi.base.amap.mapcore;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** File, asset, gzip and zip helpers of the map core. */
public final class FileUtil {
    private FileUtil() {
    }

    public static String getMapBaseStorage(Context context) {
        if (context == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), "amap/data");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static byte[] readFileContents(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        try {
            return readAll(new FileInputStream(path));
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveFileContents(String path, byte[] data) {
        writeDatasToFile(path, data);
    }

    public static void writeDatasToFile(String path, byte[] data) {
        if (path == null || data == null) {
            return;
        }
        try {
            File file = new File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
        } catch (Exception ignore) {
        }
    }

    public static byte[] readFileContentsFromAssets(Context context, String name) {
        try {
            return readAll(context.getAssets().open(name));
        } catch (Exception e) {
            return null;
        }
    }

    /** The first asset in dir whose name starts with prefix. */
    public static byte[] readFileContentsFromAssetsByPreName(Context context, String dir, String prefix) {
        try {
            String[] names = context.getAssets().list(dir);
            if (names != null) {
                for (String name : names) {
                    if (name.startsWith(prefix)) {
                        return readFileContentsFromAssets(context, dir + "/" + name);
                    }
                }
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    public static boolean isGzip(byte[] data) {
        return data != null && data.length > 2 && (data[0] & 0xff) == 0x1f && (data[1] & 0xff) == 0x8b;
    }

    public static byte[] compress(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream gz = new GZIPOutputStream(bos);
            gz.write(data);
            gz.close();
            return bos.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    /** Entries of a zip archive by name; with keys only those names. */
    public static Map<String, byte[]> uncompressToByteWithKeys(byte[] zip, String[] keys) {
        Map<String, byte[]> out = new HashMap<>();
        if (zip == null) {
            return out;
        }
        try {
            ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip));
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                if (entry.isDirectory()) {
                    continue;
                }
                boolean wanted = keys == null;
                if (keys != null) {
                    for (String key : keys) {
                        if (entry.getName().equals(key)) {
                            wanted = true;
                        }
                    }
                }
                if (wanted) {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        bos.write(buf, 0, n);
                    }
                    out.put(entry.getName(), bos.toByteArray());
                }
            }
            in.close();
        } catch (Exception ignore) {
        }
        return out;
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                bos.write(buf, 0, n);
            }
            return bos.toByteArray();
        } finally {
            in.close();
        }
    }
}
