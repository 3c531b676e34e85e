package cc.quicklogin.sdk.digest;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA Cryptographic Utilities
 *
 * Provides RSA signing and encryption.
 **/
public class RsaUtil {

    /**
     * Sign data and return Base64 encoded signature
     *
     * @param data Data to sign
     * @param privateKey RSA private key (PKCS8 Base64 format)
     * @param algorithm Signature algorithm
     * @return Base64 encoded signature
     */
    public static String signToBase64(String data, String privateKey, SignAlgorithm algorithm) throws Exception {
        byte[] signedBytes = sign(data.getBytes(), privateKey, algorithm);
        return Base64.encodeToString(signedBytes, Base64.NO_WRAP);
    }

    /**
     * Encrypt data and return hex encoded ciphertext
     *
     * @param data Data to encrypt
     * @param publicKey RSA public key (Base64 format)
     * @param transform Cipher transformation
     * @return Hex encoded encrypted data
     */
    public static String encryptHex(String data, String publicKey, String transform) throws Exception {
        byte[] encryptedBytes = encrypt(data.getBytes(), publicKey, transform);
        return toHex(encryptedBytes);
    }

    /**
     * Convert bytes to hex string (uppercase)
     */
    private static String toHex(byte[] bytes) {
        String result = "";
        for (int i = 0; i < bytes.length; i++) {
            String hexChar = Integer.toHexString(bytes[i] & 0xFF);
            if (hexChar.length() == 1) {
                hexChar = '0' + hexChar;
            }
            result = result + hexChar;
        }
        return result.toUpperCase();
    }

    /**
     * Load RSA private key from PKCS8 Base64 format
     */
    private static PrivateKey loadPrivateKey(String keyStr) throws Exception {
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        byte[] buffer = Base64.decode(keyStr.getBytes(), Base64.NO_WRAP);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(buffer);
        return keyFactory.generatePrivate(keySpec);
    }

    /**
     * Encrypt with RSA public key in chunks (117 bytes per block)
     */
    public static byte[] encrypt(byte[] plainData, String publicKey, String transform) throws Exception {
        PublicKey keyPublic = loadPublicKey(publicKey);
        Cipher cipher = Cipher.getInstance(transform);
        cipher.init(Cipher.ENCRYPT_MODE, keyPublic);
        int inputLen = plainData.length;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        int offSet = 0;
        int i = 0;
        while (inputLen - offSet > 0) {
            byte[] cache;
            if (inputLen - offSet > 117) {
                cache = cipher.doFinal(plainData, offSet, 117);
            } else {
                cache = cipher.doFinal(plainData, offSet, inputLen - offSet);
            }
            outputStream.write(cache, 0, cache.length);
            i++;
            offSet = i * 117;
        }
        byte[] encryptedData = outputStream.toByteArray();
        outputStream.close();
        return encryptedData;
    }

    /**
     * Sign data with RSA private key
     */
    public static byte[] sign(byte[] data, String privateKey, SignAlgorithm signAlgorithm) throws Exception {
        PrivateKey signingKey = loadPrivateKey(privateKey);
        Signature signatureInstance = Signature.getInstance(signAlgorithm.getAlgorithm());
        signatureInstance.initSign(signingKey);
        signatureInstance.update(data);
        return signatureInstance.sign();
    }

    /**
     * Load RSA public key from X509 Base64 format
     */
    private static PublicKey loadPublicKey(String publicKeyStr) throws Exception {
        publicKeyStr = publicKeyStr.replaceAll("\\n", "");
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        byte[] buffer = Base64.decode(publicKeyStr.getBytes(), Base64.NO_WRAP);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
        return keyFactory.generatePublic(keySpec);
    }
}
