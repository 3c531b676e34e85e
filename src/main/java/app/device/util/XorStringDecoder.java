package app.device.util;

public class XorStringDecoder {
    // Placeholder for the XOR key bytes; every byte is XORed with each key byte in turn.
    private static byte[] key = {0, 0, 0, 0, 0, 0};

    /**
     * Any failure, including a null array, returns an empty string instead of throwing.
     */
    public static String decode(byte[] encoded) {
        try {
            byte[] decoded = new byte[encoded.length];
            for (int i = 0; i < encoded.length; i++) {
                decoded[i] = encoded[i];
                for (byte b : key) {
                    decoded[i] = (byte) (decoded[i] ^ b);
                }
            }
            // Decodes with the platform default charset.
            return new String(decoded);
        } catch (Throwable ignored) {
            return "";
        }
    }
}
