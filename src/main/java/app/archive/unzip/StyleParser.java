package app.archive.unzip;

import android.graphics.Color;

import com.autonavi.base.amap.mapcore.FileUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

/**
 * Colours and extra-style JSON of the custom map styles.
 */
public final class StyleParser {
    private StyleParser() {
    }

    /**
     * "#RRGGBB" or "#AARRGGBB"; anything else gives Integer.MIN_VALUE (no colour).
     */
    public static int parseColor(String text) {
        try {
            return Color.parseColor(text);
        } catch (Exception e) {
            return Integer.MIN_VALUE;
        }
    }

    /**
     * The style JSON (gzip or plain) as the url field of a config; null when empty.
     */
    public static DownloadConfig parseStyleData(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        byte[] plain = data;
        if (FileUtil.isGzip(data)) {
            GZIPInputStream in = null;
            try {
                in = new GZIPInputStream(new ByteArrayInputStream(data));
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                in.close();
                plain = out.toByteArray();
            } catch (Exception e) {
                return null;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        DownloadConfig config = new DownloadConfig();
        config.setUrl(ByteCodec.decodeUtf8(plain));
        return config;
    }
}
