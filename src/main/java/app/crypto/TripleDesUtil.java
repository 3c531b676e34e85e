/*
 * Encrypts and decrypts with DESede in CBC mode and PKCS5 padding; the String methods wrap the
 * byte methods, adding Base64 at the boundary. Key bytes come straight from the key string in the
 * platform charset, and both directions use the same eight-byte IV of zeros, so ciphertext
 * decrypts only with the same key under this scheme. Every method returns null on failure.
 */
package app.crypto;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES加解密工具类
 */
public final class TripleDesUtil {
	
    private static String transformation = "DESede/CBC/PKCS5Padding";

    public static String encrypt(String key, String text) {
        String encrypted = null;
        try {
            // getBytes() uses the platform default charset, as does the String built in decrypt,
            // so both ends must share it.
            encrypted = Base64Util.encode(encryptBytes(key, text.getBytes()));
        } catch (Exception e) {
        }
        return encrypted;
    }

	public static byte[] encryptBytes(String key, byte[] data) {
        byte[] result = null;
        try {
            // SecretKeySpec does not check length; if the key bytes are not a length DESede
            // accepts, init throws and null is returned.
            Key secretKey = new SecretKeySpec(key.getBytes(), "DESede");
            IvParameterSpec iv = new IvParameterSpec(new byte[8]);
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
            result = cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String decrypt(String key, String text) {
        String decrypted;
        try {
            // If decryptBytes fails it returns null, and new String(null) then throws, which the
            // catch turns into a null result.
            decrypted = new String(decryptBytes(key, 
            		Base64Util.decode(text)));
        }
        catch (Exception e) {
        	e.printStackTrace();
        	decrypted = null;
        }
        return decrypted;
    }

    public static byte[] decryptBytes(String key, byte[] data) {
        byte[] result = null;
        try {
            Key secretKey = new SecretKeySpec(key.getBytes(), "DESede");
            IvParameterSpec iv = new IvParameterSpec(new byte[8]);
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
            result = cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
