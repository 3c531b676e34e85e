/*
 * Converts bytes to upper-case hexadecimal text and back, two characters per byte with the high
 * nibble first.
 */
package app.device.util;

public class HexCodec {
    private static final byte[] hexDigits = "0123456789ABCDEF".getBytes();

    private static int hexValue(char ch) {
        int value;
        // Uses range checks only, so characters that are not hex digits aren't rejected; & 15
        // keeps the result within one nibble, e.g. 'c' gives 12.
        if (ch < 'a') {
            if (ch < 'A') {
                value = ch - '0';
            } else {
                value = (ch - 'A') + 10;
            }
        } else {
            value = (ch - 'a') + 10;
        }
        return value & 15;
    }

    public static String toHex(byte[] bytes) {
        byte[] out = new byte[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            int pos = i * 2;
            byte[] digits = hexDigits;
            // The mask after the shift drops sign extension: byte -1 shifts to -1, and & 15 gives
            // 15, so it prints FF.
            out[pos] = digits[(bytes[i] >> 4) & 15];
            out[pos + 1] = digits[bytes[i] & 15];
        }
        return new String(out);
    }

    public static byte[] fromHex(String hex) {
        // Odd-length input ignores its last character, e.g. "ABC" yields the single byte 0xAB.
        byte[] out = new byte[hex.length() / 2];
        int srcIndex = 0;
        int outIndex = 0;
        while (outIndex < out.length) {
            int next = srcIndex + 1;
            char high = hex.charAt(srcIndex);
            srcIndex = next + 1;
            char low = hex.charAt(next);
            out[outIndex] = (byte) ((hexValue(high) << 4) | hexValue(low));
            outIndex++;
        }
        return out;
    }
}
