package com.ixlania.chat.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

/**
 * Request cipher: the signed parameter JSON travels as AES/ECB/PKCS5Padding under KEY, Base64
 * without line breaks. CryptoUtils.aesDecrypt(value, KEY) reverses it (the server side).
 */
public class ParamCipher {

    public static final String KEY = "ixlaniaChatParam";

    public static String encrypt(String plain) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, CryptoUtils.buildAesKey(KEY));
        byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
