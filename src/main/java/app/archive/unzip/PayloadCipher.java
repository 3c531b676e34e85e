/*
 * Encrypts a byte payload with a new random 128-bit AES key on each call and wraps that key with
 * the RSA public key given to the constructor. Both parts are packed into one Base64 text without
 * line breaks.
 */
package app.archive.unzip;

import android.util.Base64;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

/**
 * Encrypts an outgoing payload: a fresh AES key encrypts the data, the server's RSA public key
 * wraps the AES key; the result is Base64 of (wrapped key length, wrapped key, data).
 */
public final class PayloadCipher {
    private final PublicKey publicKey;

    public PayloadCipher(PublicKey publicKey) {
        this.publicKey = publicKey;
    }

    public byte[] encrypt(byte[] data) throws CertificateException, NoSuchAlgorithmException, IOException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, InvalidKeyException,
            InvalidKeySpecException {
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(128);
        SecretKey key = generator.generateKey();
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, key);
        // PKCS5 padding rounds the data up to the next multiple of 16 and always adds at least one
        // byte: 20 bytes give 32, and 32 bytes give 48.
        byte[] body = aes.doFinal(data);
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] wrapped = rsa.doFinal(key.getEncoded());
        byte[] out = new byte[2 + wrapped.length + body.length];
        // Two-byte big-endian length of the wrapped key. With a 2048-bit RSA key the wrapped key
        // is 256 bytes, stored as 0x01 0x00, so a 20-byte payload encodes 2 + 256 + 32 bytes.
        out[0] = (byte) (wrapped.length >> 8);
        out[1] = (byte) wrapped.length;
        System.arraycopy(wrapped, 0, out, 2, wrapped.length);
        System.arraycopy(body, 0, out, 2 + wrapped.length, body.length);
        return Base64.encode(out, Base64.NO_WRAP);
    }
}
