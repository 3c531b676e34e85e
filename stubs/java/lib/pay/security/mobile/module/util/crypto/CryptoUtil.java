// Stand-in for the pay SDK's security-module cipher (not served): AES/ECB over an MD5-derived key, hex text.
package lib.pay.security.mobile.module.util.crypto;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtil {
    public static String defaultKey() {
        return "security-module-default";
    }

    private static byte[] run(int mode, String key, byte[] data) throws Exception {
        byte[] raw = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(raw, "AES"));
        return cipher.doFinal(data);
    }

    public static String encrypt(String key, String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : run(Cipher.ENCRYPT_MODE, key, text.getBytes("UTF-8"))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    public static String decrypt(String key, String hex) throws Exception {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(run(Cipher.DECRYPT_MODE, key, data), "UTF-8");
    }
}
