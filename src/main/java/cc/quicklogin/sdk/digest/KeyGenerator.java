package cc.quicklogin.sdk.digest;

import app.device.util.AesUtils;

/**
 * A fresh 16-character AES-128 key for one request (PhoneScripRequest).
 */
public class KeyGenerator {

    public static String generateKey() {
        return AesUtils.randomString();
    }
}
