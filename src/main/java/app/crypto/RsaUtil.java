/*
 * Encrypts a UTF-8 string with an RSA public key given as Base64 X.509 data, using PKCS#1 v1.5
 * padding. Input longer than one block is split into chunks, and each chunk's ciphertext is
 * appended, so the result is a run of modulus-sized blocks. Any failure is swallowed and the
 * method returns null.
 */
package app.crypto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public final class RsaUtil {
    
	public static byte[] encryptWithPublicKey(String content, String publicKey) {
        
		ByteArrayOutputStream out = null;
		byte[] result = null;
		
		try {
        	
            byte[] data = Base64Util.decode(publicKey);
            X509EncodedKeySpec spec = new X509EncodedKeySpec(data);
            KeyFactory factory = KeyFactory.getInstance("RSA");
            PublicKey pubKey = factory.generatePublic(spec);
            
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            byte[] contentBytes = content.getBytes("UTF-8");
            // PKCS#1 v1.5 padding takes 11 bytes of each modulus-sized block.
            int blockSize = (((RSAPublicKey) pubKey).getModulus().bitLength() + 7) / 8 - 11;
            int offSet = 0;
            out = new ByteArrayOutputStream();
            // Encrypt chunk by chunk, each at most one cipher block long.
            while (offSet < contentBytes.length) {
            	// Example: a 1024-bit key gives blockSize 117, so 300 bytes go out as chunks of
            	// 117, 117 and 66, producing 3 × 128 = 384 output bytes.
            	int mlen = contentBytes.length - offSet;
                byte[] encoded =
                    cipher.doFinal(contentBytes, offSet, mlen < blockSize ? mlen : blockSize);
                out.write(encoded);
                offSet += blockSize;
            }
            // Empty content skips the loop and yields an empty array rather than null.
            result = out.toByteArray();
        } catch (Exception localException) {
        } finally {
            if (out != null) {
                try {
                	out.close();
                } catch (IOException ioexception) {
                }
            }
        }
        
        return result;
    }
	
}
