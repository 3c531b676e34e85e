/*
 * Produces MD5 hex digests of strings and the token string that Caption uses as its AES key.
 */
package app.device.util;

import java.security.MessageDigest;
import java.util.Random;

public class Md5Helper {

    private static Random random = new Random();
    private static final byte[] ENCODED_PART1 = {0x68, 0x63, 0x7E, 0x66, 0x63, 0x68, 0x3B,};
    private static final byte[] ENCODED_PART2 = {0x3D, 0x32};

    /**
     * The random draws only reach the result through md5(...).length(). An MD5 hex digest of a
     * non-empty string is always 32 characters, so every call returns the same string. Caption
     * relies on that to decrypt what it wrote earlier.
     */
    public static String generateToken() {
        String part1 = XorStringDecoder.decode(ENCODED_PART1);
        String part2 = String.valueOf(md5(String.valueOf(random.nextInt(2021))).length());
        String part4 = Base36Util.toBase36(Integer.parseInt("69599" + (md5(String.valueOf(random.nextInt(2021))).length() * 2)));
        String result = part1 + part2 + part4 + XorStringDecoder.decode(ENCODED_PART2);
        return result;
    }


    /**
     * Returns "" for null or empty input rather than the digest of empty data. Otherwise it hashes
     * the default-charset bytes into 32 lowercase hex characters.
     */
    public static String md5(String string) {
        return md5String(string);
    }

    private static String md5Digest(byte[] bytes) {

        if (bytes.length == 0) {
            return "";
        }

        MessageDigest messageDigest = digestHolder.get();
        // The per-thread digest is reused, so reset clears any leftover state before hashing.
        messageDigest.reset();
        messageDigest.update(bytes);

        return toHexString(messageDigest.digest());
    }

    private static String md5String(String string) {

        if (null == string) {
            return "";
        }

        return md5Digest(string.getBytes());
    }

    private static String toHexString(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder(bytes.length + bytes.length);

        for (byte item : bytes) {

            int delta = (((int) item) & 0xFF);

            if (delta < 16) {
                stringBuilder.append("0");
            }

            stringBuilder.append(Long.toString(delta, 16));
        }

        return stringBuilder.toString();
    }

    /**
     * One MessageDigest per thread, because a single instance can't be shared between threads. If
     * MD5 is unavailable it holds null, and md5Digest then throws NullPointerException.
     */
    private static ThreadLocal<MessageDigest> digestHolder = new ThreadLocal<MessageDigest>() {
        @Override
        protected MessageDigest initialValue() {
            return createDigest();
        }

        protected MessageDigest createDigest() {

            try {
                return MessageDigest.getInstance("MD5");
            } catch (Exception ex) {
                return null;
            }
        }
    };
}
