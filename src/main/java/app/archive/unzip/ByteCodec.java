package app.archive.unzip;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Byte/text helpers of the log-upload chain: UTF-8 conversion, time stamps, format strings and
 * length-prefixed strings.
 */
public final class ByteCodec {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private ByteCodec() {
    }

    public static String decodeUtf8(byte[] data) {
        if (data == null) {
            return "";
        }
        return new String(data, UTF8);
    }

    public static byte[] encodeUtf8(String text) {
        if (text == null) {
            return new byte[0];
        }
        return text.getBytes(UTF8);
    }

    public static String formatTime(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern == null ? "yyyyMMdd" : pattern, Locale.US).format(new Date(timeMillis));
    }

    /**
     * Keeps "%s"/"%d" style conversions and doubles every other '%' so that String.format never
     * throws on text that contains a bare percent sign.
     */
    public static String normalizeFormat(String format) {
        if (format == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(format.length() + 8);
        for (int i = 0; i < format.length(); i++) {
            char c = format.charAt(i);
            sb.append(c);
            if (c == '%') {
                char next = i + 1 < format.length() ? format.charAt(i + 1) : 0;
                if (next == '%') {
                    sb.append(next);
                    i++;
                } else if ("sdfbcxn".indexOf(next) < 0 || next == 0) {
                    sb.append('%');
                }
            }
        }
        return sb.toString();
    }

    /**
     * Writes one byte holding the UTF-8 length (at most 255) followed by the bytes; an empty or
     * null string is a single 0 byte.
     */
    public static void writeString(OutputStream out, String value) throws IOException {
        if (value == null || value.length() == 0) {
            out.write(0);
            return;
        }
        byte[] data = encodeUtf8(value);
        int len = Math.min(data.length, 255);
        out.write(len);
        out.write(data, 0, len);
    }
}
