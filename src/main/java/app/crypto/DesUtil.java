/*
 * Single-call DES helper: with Cipher.DECRYPT_MODE it Base64-decodes the input and returns the
 * plaintext string, otherwise it encrypts the UTF-8 bytes and returns Base64; any failure prints
 * the stack trace and yields null.
 */
package app.crypto;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class DesUtil {
	
	public static String crypt(int mode, String text, String pwd) {
		
		try {
			SecretKey key = new SecretKeySpec(pwd.getBytes(), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(mode, key);
			byte[] cipherText = cipher.doFinal(mode == Cipher.DECRYPT_MODE ? Base64Util.decode(text) 
					: text.getBytes("UTF-8"));
			
			return (mode == Cipher.DECRYPT_MODE) ? (new String(cipherText)) : (Base64Util.encode(cipherText));
					
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
}
