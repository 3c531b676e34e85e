/*
 * AES helpers that turn a string and a password into ciphertext text and back. The password's
 * bytes, in the platform default charset, are used directly as the AES key, so their length
 * decides whether a key is accepted. Plaintext is always taken and returned as UTF-8. ECB methods
 * use no IV. CBC methods take the IV from the caller, and decryptCbc needs the same 16 bytes that
 * encryptCbc used. Hex text goes through HexCodec and Base64 text uses NO_WRAP, so each decrypt
 * must read the encoding its encrypt produced.
 */
package app.device.util;

import android.util.Base64;

import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

    /**
     * Sixteen characters, so 16 bytes in an ASCII-compatible default charset, which matches the IV
     * length that CBC requires.
     */
    public static final byte[] ZERO_IV = "0000000000000000".getBytes();
    public static final byte[] EMPTY_BLOCK = new byte[16];
    /**
     * Shared source used only to pick the character type in randomString.
     */
    private static final Random random = new Random();

    /**
     * 生成随机字符串
     */
    public static String randomString() {
        // Fills 16 slots. nextInt(2) returns 0 or 1, so every slot gets a digit or a lowercase
        // letter with even odds, and Math.random then picks within that range. For example, 0.37 *
        // 26 = 9.62 truncates to 9, and 'a' + 9 gives 'j'.
        char[] result = new char[16];
        for (int i = 0; i < 16; i++) {
            int charType = random.nextInt(2);
            if (charType == 0) {
                result[i] = (char) ((int) (Math.random() * 10) + '0');
            } else if (charType == 1) {
                result[i] = (char) ((int) (Math.random() * 26) + 'a');
            }
        }
        return new String(result);
    }


    /**
     * Encrypts in ECB mode with PKCS5 padding, so the ciphertext is a whole number of 16-byte
     * blocks: a 5-byte input gives 16 bytes before hex encoding. Any failure is logged and turned
     * into "", including a null argument or a key that is not a valid AES length, so callers
     * cannot tell failure from empty output.
     */
    public static String encryptEcb(String content, String password) {
        try {
            byte[] contentBytes = content.getBytes("UTF-8");
            byte[] passwordBytes = password.getBytes();
            SecretKey secretKey = new SecretKeySpec(passwordBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] targetBytes = cipher.doFinal(contentBytes);
            return HexCodec.toHex(targetBytes);
        } catch (Exception e) {
            WebdidLogger.debugException(e);
        }
        return "";
    }

    /**
     * isBase64 chooses how the text is decoded before decryption. A wrong key, IV or padding makes
     * doFinal throw, and that is logged and returned as "".
     */
    public static String decryptCbc(String content, String password, byte[] iv, boolean isBase64) {
        try {
            byte[] encryptBytes;
            if (isBase64) {
                encryptBytes = Base64.decode(content, Base64.NO_WRAP);
            } else {
                encryptBytes = HexCodec.fromHex(content);
            }
            byte[] passwordBytes = password.getBytes();
            SecretKey secretKey = new SecretKeySpec(passwordBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);
            byte[] targetBytes = cipher.doFinal(encryptBytes);
            return new String(targetBytes, "UTF-8");
        } catch (Exception e) {
            WebdidLogger.debugException(e);
        }
        return "";
    }

    /**
     * Same as encryptEcb but emits Base64 without line breaks. decryptEcb only reads hex, so its
     * output can't be fed to that method.
     */
    public static String encryptEcbBase64(String content, String password) {
        try {
            byte[] contentBytes = content.getBytes("UTF-8");
            byte[] passwordBytes = password.getBytes();
            SecretKey secretKey = new SecretKeySpec(passwordBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] targetBytes = cipher.doFinal(contentBytes);
            return Base64.encodeToString(targetBytes, Base64.NO_WRAP);
        } catch (Exception e) {
            WebdidLogger.debugException(e);
        }
        return "";
    }

    /**
     * Fresh 16 bytes from SecureRandom on each call. The caller must keep them, because decryptCbc
     * needs the same IV.
     */
    public static byte[] generateIv() {
        byte[] iv = new byte[16];
        SecureRandom random = new SecureRandom();
        random.nextBytes(iv);
        return iv;
    }

    /**
     * Unlike the other methods here, errors are thrown to the caller instead of becoming "".
     */
    public static String encryptCbc(String content, String password, byte[] iv, boolean isBase64) throws Exception {
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        byte[] contentBytes = content.getBytes("UTF-8");
        byte[] passwordBytes = password.getBytes();
        SecretKey secretKey = new SecretKeySpec(passwordBytes, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec);
        byte[] targetBytes = cipher.doFinal(contentBytes);
        if (isBase64) {
            return Base64.encodeToString(targetBytes, Base64.NO_WRAP);
        } else {
            return HexCodec.toHex(targetBytes);
        }
    }

    /**
     * Reverses encryptEcb and expects hex input. It returns "" on any failure, which is what
     * Caption's readers receive for a value they cannot decrypt.
     */
    public static String decryptEcb(String content, String password) {
        try {
            byte[] encryptBytes = HexCodec.fromHex(content);
            byte[] passwordBytes = password.getBytes();
            SecretKey secretKey = new SecretKeySpec(passwordBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] targetBytes = cipher.doFinal(encryptBytes);
            return new String(targetBytes, "UTF-8");
        } catch (Exception e) {
            WebdidLogger.debugException(e);
        }
        return "";
    }


}
