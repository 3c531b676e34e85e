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
            encrypted = Base64Util.encode(encryptBytes(key, text.getBytes()));
        } catch (Exception localException) {
        }
        return encrypted;
    }

	public static byte[] encryptBytes(String key, byte[] data) {
        byte[] arrayOfByte = null;
        try {
            Key localKey = new SecretKeySpec(key.getBytes(), "DESede");
            IvParameterSpec localIvParameterSpec = new IvParameterSpec(new byte[8]);
            Cipher localCipher = Cipher.getInstance(transformation);
            localCipher.init(Cipher.ENCRYPT_MODE, localKey, localIvParameterSpec);
            arrayOfByte = localCipher.doFinal(data);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return arrayOfByte;
    }

    public static String decrypt(String key, String text) {
        String decrypted;
        try {
            decrypted = new String(decryptBytes(key, 
            		Base64Util.decode(text)));
        }
        catch (Exception localException) {
        	localException.printStackTrace();
        	decrypted = null;
        }
        return decrypted;
    }

    public static byte[] decryptBytes(String key, byte[] data) {
        byte[] arrayOfByte = null;
        try {
            Key localKey = new SecretKeySpec(key.getBytes(), "DESede");
            IvParameterSpec localIvParameterSpec = new IvParameterSpec(new byte[8]);
            Cipher localCipher = Cipher.getInstance(transformation);
            localCipher.init(Cipher.DECRYPT_MODE, localKey, localIvParameterSpec);
            arrayOfByte = localCipher.doFinal(data);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return arrayOfByte;
    }

}
