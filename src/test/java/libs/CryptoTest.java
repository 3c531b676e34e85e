/*
 * Round-trips text through the 3DES, DES, gzip and AES helpers, then checks the MD5 and hex
 * helpers against fixed values.
 */
package libs;

import static org.junit.Assert.*;

import app.crypto.DesUtil;
import app.crypto.GzipUtil;
import app.crypto.TripleDesUtil;
import app.device.util.AesUtils;
import app.device.util.HexCodec;
import app.device.util.Md5Helper;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CryptoTest {
    @Test
    public void ciphersRoundTripAndDigestsMatchKnownValues() throws Exception {
        // A 24-character key for the 3DES helper; the non-ASCII plaintext checks that the round
        // trip preserves UTF-8 text.
        String key24 = "0123456789abcdef01234567";
        String sealed = TripleDesUtil.encrypt(key24, "订单 42");
        assertNotEquals("订单 42", sealed);
        assertEquals("订单 42", TripleDesUtil.decrypt(key24, sealed));
        // Mode 1 encrypts and mode 2 decrypts with the same 8-byte key, as the return to "hello"
        // shows.
        assertEquals("hello", DesUtil.crypt(2, DesUtil.crypt(1, "hello", "8bytekey"), "8bytekey"));

        // Forty repeated bytes are compressed and must decompress to the same array.
        byte[] text = "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa".getBytes(StandardCharsets.UTF_8);
        byte[] packed = GzipUtil.compress(text);
        assertArrayEquals(text, GzipUtil.decompress(packed));

        String aesKey = "1234567890abcdef";
        assertEquals("{\"a\":1}", AesUtils.decryptEcb(AesUtils.encryptEcb("{\"a\":1}", aesKey), aesKey));
        // CBC with the helper's zero IV; the same false flag is passed to both encrypt and
        // decrypt.
        String cbc = AesUtils.encryptCbc("timeStamp=1", aesKey, AesUtils.ZERO_IV, false);
        assertEquals("timeStamp=1", AesUtils.decryptCbc(cbc, aesKey, AesUtils.ZERO_IV, false));

        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Helper.md5("abc").toLowerCase());
        // Output is lowercased before comparing, so toHex may use either case; fromHex is given
        // upper-case input.
        assertEquals("00af10", HexCodec.toHex(new byte[] {0, (byte) 0xAF, 0x10}).toLowerCase());
        assertArrayEquals(new byte[] {0, (byte) 0xAF, 0x10}, HexCodec.fromHex("00AF10"));
    }
}
