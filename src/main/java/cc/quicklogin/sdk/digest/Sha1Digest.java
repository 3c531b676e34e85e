/*
 * Computes SHA-1 digests and HMAC-SHA1 values over byte arrays and strings, and passes fixed hex
 * strings to AesUtils.decryptEcb. digest resets the five-word state from initialState, padMessage
 * extends the input to whole 64-byte blocks, and each block is loaded big-endian into the first 16
 * entries of words before processBlock expands and mixes it into state. hmacSha1 builds the padded
 * key and then calls digest several times on one instance, relying on digest restarting from
 * initialState each time. An instance's state and words are shared by every call on it, so calls
 * on one instance must not overlap.
 */
package cc.quicklogin.sdk.digest;

import app.device.util.AesUtils;

import app.device.util.Md5Helper;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

public class Sha1Digest {
    /**
     * 常量
     */
    private final int[] initialState = {
            0x67452301,
            0xEFCDAB89,
            0x98BADCFE,
            0x10325476,
            0xC3D2E1F0
    };

    /**
     * 摘要状态与消息分组
     */
    private int[] state = new int[5];
    /**
     * Holds the 80-entry message schedule: updateDigest fills entries 0 to 15 for each block, and
     * processBlock derives entries 16 to 79 and then zeroes them all.
     */
    private int[] words = new int[80];

    /**
     * 获取消息摘要结果
     *
     * @param message 输入的消息
     * @return 消息摘要
     */
    public byte[] digest(byte[] message) {
        // updateDigest leaves the final hash in state; its return value is not used here.
        updateDigest(message);
        byte[] digest = new byte[20];
        // Each of the five state words becomes four big-endian bytes, so word i fills offsets 4i
        // to 4i+3 of the 20-byte result.
        for (int i = 0; i < state.length; i++) {
            writeIntBE(state[i], digest, i * 4);
        }
        return digest;
    }

    /**
     * 更新digest
     *
     * @param message 输入的消息
     * @return 摘要长度
     */
    private int updateDigest(byte message[]) {
        // Copying initialState back in first means a digest call never depends on earlier calls on
        // the same instance.
        System.arraycopy(initialState, 0, state, 0, initialState.length);
        byte bytes[] = padMessage(message);
        // padMessage always returns a multiple of 64 bytes, so this division leaves no remainder,
        // and an empty message still yields one block.
        int numBlocks = bytes.length / 64;
        for (int index = 0; index < numBlocks; index++) {
            int dataSize = 16;
            for (int i = 0; i < dataSize; i++)
                words[i] = readIntBE(bytes, (index * 64) + (i * 4));

            processBlock();
        }
        return 20;
    }

    private byte[] padMessage(byte message[]) {
        int messageLength = message.length;
        int bitLength = 0;
        int paddingBitLength = 0;
        int extraBlock = 0;
        // The eight length bytes must follow the 0x80 marker in the same block, which fits only
        // when the remainder is below 56. For a 3-byte message this gives 52 zeros and 64 bytes in
        // total: 3 data bytes, 0x80, 52 zeros and 8 length bytes.
        if (messageLength % 64 < 56) {
            paddingBitLength = 55 - messageLength % 64;
            bitLength = messageLength - messageLength % 64 + 64;
        } else if (messageLength % 64 == 56) {
            // A remainder of exactly 56 leaves no room for the length, so a whole extra block is
            // added; a 56-byte message becomes 56 + 1 + 63 + 8 = 128 bytes.
            paddingBitLength = 63;
            bitLength = messageLength + 8 + 64;
        } else {
            // For a 60-byte message this gives 63 - 60 + 56 = 59 zeros and 60 + 4 + 64 = 128
            // bytes, which matches 60 + 1 + 59 + 8.
            paddingBitLength = 63 - messageLength % 64 + 56;
            bitLength = (messageLength + 64 - messageLength % 64) + 64;
        }
        byte bytes[] = new byte[bitLength];
        System.arraycopy(message, 0, bytes, 0, messageLength);
        int bytesIndex = messageLength;
        //add 1000 0000
        bytes[bytesIndex] = bytes[bytesIndex] = (byte) 128;
        bytesIndex++;
        for (extraBlock = 0; extraBlock < paddingBitLength; ++extraBlock) { //填充0
            bytes[bytesIndex] = 0;
            ++bytesIndex;
        }
        // Widening to long before multiplying keeps inputs of 2^28 bytes or more from overflowing
        // int.
        long bitL = (long) messageLength * 8;
        byte byte0 = (byte) (int) (bitL & 255);
        byte byte1 = (byte) (int) (bitL >> 8 & 255);
        byte byte2 = (byte) (int) (bitL >> 16 & 255);
        byte byte3 = (byte) (int) (bitL >> 24 & 255);
        byte byte4 = (byte) (int) (bitL >> 32 & 255);
        byte byte5 = (byte) (int) (bitL >> 40 & 255);
        byte byte6 = (byte) (int) (bitL >> 48 & 255);
        byte byte7 = (byte) (int) (bitL >> 56 & 255);
        // The bit count is written most significant byte first into the last eight bytes; a 3-byte
        // message ends in seven zero bytes and then 0x18 (24 bits).
        bytes[bytesIndex] = byte7; //设置消息长度 高字节 Byte7
        bytesIndex++;
        bytes[bytesIndex] = byte6; //Byte6
        bytesIndex++;
        bytes[bytesIndex] = byte5; //Byte5
        bytesIndex++;
        bytes[bytesIndex] = byte4; //Byte4
        bytesIndex++;
        bytes[bytesIndex] = byte3; //Byte3
        bytesIndex++;
        bytes[bytesIndex] = byte2; //Byte2
        bytesIndex++;
        bytes[bytesIndex] = byte1; //Byte1
        bytesIndex++;
        bytes[bytesIndex] = byte0; //Byte0
        return bytes;
    }

    /**
     * Used as the mixing function for rounds 20 to 39 and 60 to 79.
     */
    private int parity(int x, int y, int z) {
        return (x ^ y ^ z);
    }

    /**
     * Used as the mixing function for rounds 0 to 19.
     */
    private int choose(int x, int y, int z) {
        // For each bit, takes y where x is 1 and z where it is 0.
        return (z & ~x) | (y & x);
    }

    /**
     * Sets each bit to the value held by at least two of the three inputs; used for rounds 40 to
     * 59.
     */
    private int majority(int x, int y, int z) {
        return (x & z) | (x & y) | (y & z);
    }

    /**
     * Called only with 1, 5 and 30, so the unsigned right shift is between 2 and 31 and never
     * reaches 32.
     */
    private int rotateLeft(int value, int bits) {
        return value << bits | value >>> (32 - bits);
    }


    private void processBlock() {
        // Expands the 16 loaded words to 80, each being the XOR of four earlier entries rotated
        // left by one; this needs entries 0 to 15 to be filled first.
        for (int i = 16; i <= 79; i++)
            words[i] = rotateLeft(((words[i - 3] ^ words[i - 8]) ^ words[i - 14]) ^ words[i - 16], 1);

        // The working copy lets the rounds shuffle values while state keeps the block's starting
        // values for the final addition.
        int a[] = new int[5];
        for (int i = 0; i < 5; i++)
            a[i] = state[i];
        // Each round sums the first word rotated by 5, the mixing function of the next three
        // words, the fifth word, one schedule word and a round constant, with int addition
        // wrapping modulo 2^32. The words then move down one place, and the old second word is
        // rotated by 30.
        for (int i = 0; i <= 19; i++) {
            int temp = ((rotateLeft(a[0], 5) + (choose(a[1], a[2], a[3]) + a[4])) + words[i]) + 0x5a827999;
            a[4] = a[3];
            a[3] = a[2];
            a[2] = rotateLeft(a[1], 30);
            a[1] = a[0];
            a[0] = temp;
        }

        // Same round shape as above, with parity and the second round constant.
        for (int i = 20; i <= 39; i++) {
            int temp = ((rotateLeft(a[0], 5) + (parity(a[1], a[2], a[3]) + a[4])) + words[i]) + 0x6ed9eba1;
            a[4] = a[3];
            a[3] = a[2];
            a[2] = rotateLeft(a[1], 30);
            a[1] = a[0];
            a[0] = temp;
        }

        // Same round shape, with majority and the third round constant.
        for (int i = 40; i <= 59; i++) {
            int temp = ((rotateLeft(a[0], 5) + (majority(a[1], a[2], a[3]) + a[4])) + words[i]) + 0x8f1bbcdc;
            a[4] = a[3];
            a[3] = a[2];
            a[2] = rotateLeft(a[1], 30);
            a[1] = a[0];
            a[0] = temp;
        }

        // Same round shape, again with parity, and the fourth round constant.
        for (int i = 60; i <= 79; i++) {
            int temp = ((rotateLeft(a[0], 5) + (parity(a[1], a[2], a[3]) + a[4])) + words[i]) + 0xca62c1d6;
            a[4] = a[3];
            a[3] = a[2];
            a[2] = rotateLeft(a[1], 30);
            a[1] = a[0];
            a[0] = temp;
        }

        // Adding instead of assigning chains the blocks, so the final state depends on every block
        // in order.
        for (int i = 0; i < 5; i++)
            state[i] += a[i];

        // Zeroing the whole schedule leaves no block data in words between blocks or calls.
        for (int i = 0; i < words.length; i++)
            words[i] = 0;

    }


    private int readIntBE(byte bytes[], int offset) {
        // The & 255 masks are needed because Java bytes are signed; without them a byte such as
        // 0x80 would sign-extend and overwrite the higher bits.
        return (int) ((bytes[offset] & 255) << 24
                | (bytes[offset + 1] & 255) << 16
                | (bytes[offset + 2] & 255) << 8
                | (bytes[offset + 3] & 255));
    }

    private void writeIntBE(int value, byte bytes[], int offset) {
        // Unsigned shifts and the narrowing cast keep exactly one byte per position, most
        // significant first.
        bytes[offset] = (byte) (value >>> 24);
        bytes[offset + 1] = (byte) (value >>> 16);
        bytes[offset + 2] = (byte) (value >>> 8);
        bytes[offset + 3] = (byte) value;
    }

    //使用key对消息计算HMAC-SHA1
    public static byte[] hmacSha1(String message, String key) {
        // A null or empty key returns null instead of a MAC.
        if (null == key || key.length() < 1) {
            return null;
        }
        //64byte
        int blockSize = 64;
        byte _ipad[] = new byte[blockSize];
        byte _opad[] = new byte[blockSize];
        byte keyb[] = new byte[blockSize];


        // The length counts UTF-8 bytes rather than chars, so a key of 30 three-byte characters
        // (90 bytes) takes the hashing branch.
        int keyLength = toUtf8Bytes(key).length;

        Sha1Digest digestTmp = new Sha1Digest();

        //如果key的长度超过了blocksize,先对key做一次sha1。
        //除了重新计算了key（结果是20个字节长），其它都使用原始的key
        if (keyLength > blockSize) {
            byte[] keybb = toUtf8Bytes(key);

            byte key_sha1[] = digestTmp.digest(keybb);


            // After hashing, keyLength becomes 20, so the zero fill below starts right after the
            // hashed key.
            keyLength = key_sha1.length;

            for (int i = 0; i < keyLength; i++) {
                keyb[i] = key_sha1[i];
            }
        } else {
            byte[] keybb = toUtf8Bytes(key);

            for (int i = 0; i < keybb.length; i++) {
                keyb[i] = keybb[i];
            }
        }


        //长度不足blocksize的，用0补充
        for (int i = keyLength; i < blockSize; i++) {
            // With a 3-byte key, bytes 3 to 63 end up zero.
            keyb[i] = 0;
        }

        //_ipad,_opad分别与keyb做异或
        for (int i = 0; i < blockSize; i++) {
            // XOR with 0x36 and 0x5C gives the two distinct HMAC key blocks from the same
            // zero-padded key.
            _ipad[i] = (byte) (keyb[i] ^ 0x36);
            _opad[i] = (byte) (keyb[i] ^ 0x5C);
        }

        //内部填充并sha1一次
        byte[] inner_paded_data = concat(_ipad, toUtf8Bytes(message));

        // Reusing digestTmp works because digest reloads initialState on every call.
        byte[] digest = digestTmp.digest(inner_paded_data);

        //外部填充并sha1第二次
        byte[] outer_paded_data = concat(_opad, digest);

        // The outer hash covers 64 + 20 = 84 bytes and gives the 20-byte MAC.
        return digestTmp.digest(outer_paded_data);
    }

    public static byte[] toUtf8Bytes(String str) {
        byte[] keybb = new byte[0];
        try {
            // Java platforms must support UTF-8. If the exception were ever thrown, the trace is
            // printed and an empty array is returned.
            keybb = str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return keybb;
    }

    private static byte[] concat(byte arr1[], byte arr2[]) {
        // The result holds all of arr1 followed by all of arr2; inputs of 64 and 20 bytes give 84.
        byte result[] = new byte[arr1.length + arr2.length];
        for (int i = 0; i < arr1.length; i++) {
            result[i] = arr1[i];
        }
        for (int j = 0; j < arr2.length; j++) {
            result[j + arr1.length] = arr2[j];
        }
        return result;
    }

    public static String toHex(byte[] buffer) {
        byte[] src = buffer;
        StringBuilder stringBuilder = new StringBuilder("");
        // Null or empty input returns null, not an empty string.
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Masking gives a value from 0 to 255, so toHexString produces one or two digits.
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v).toUpperCase(Locale.CHINA);
            // Single digits are padded: byte 0x0A becomes "a", upper-cased to "A", then "0A".
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    public static String selectConstant(String s, int i) {
        String s3 = null;

        // Values 1 and 3 select one string, 0 and 2 another, and any other value a third.
        switch (i) {
            case 1:
                s3 = "100146F46A6B9BB212BBF9A94FE121EA08D10535C05D164E106AA7AB0AC6198E8D588923C2CE1E58D4971571B68B8990";
                break;
            case 3:
                s3 = "100146F46A6B9BB212BBF9A94FE121EA08D10535C05D164E106AA7AB0AC6198E8D588923C2CE1E58D4971571B68B8990";
                break;
            case 2:
                s3 = "F50EF0702B2E0EE9C1B006CF2F14D3F44B202D3F29A48A5B1155A4BDD1DB49E28D588923C2CE1E58D4971571B68B8990";
                break;
            case 0:
                s3 = "F50EF0702B2E0EE9C1B006CF2F14D3F44B202D3F29A48A5B1155A4BDD1DB49E28D588923C2CE1E58D4971571B68B8990";
                break;
            default:
                s3 = "DJCDBCC4EA9F50EF0702B2E0EE9C1B006CF2F14D3F44B202D3F29A48A5B1155A4BDD1DB49E28D588923C2CE1E58D4971571B68B89909E8E85B2C06CD";
                break;
        }

        // s is dereferenced here, so a null s throws NullPointerException.
        if (s.length() > 0) {
            s += s3;
        }
        // Returns whatever AesUtils.decryptEcb gives for the selected string under the key from
        // Md5Helper.generateToken.
        return AesUtils.decryptEcb(s3, Md5Helper.generateToken());
    }

    public static String loadConstant() {
        String s = toHex("83DBAD9CC5D00AEA5D1C9869296C750921FD3B775788E0F966FEDB3579ADBA958130A56561CDBAB26558E88156725ED76D927949AE4911F07E2555412423B467C06A385D340D09490629F6C71157938ACF739BF25DE5775FE1AD27C3302FC5AF62DE0E2CF8F9D4407DA40CA4FDA2DB0BF82ADA60DEBD2DDFDD116E99E8F2C0793B118B505F76527D633877FE9D576BC0A73B9C01AF89FDD44FEDFF5D5EDE756A9E4174A519B536CE53A088AC5DEC02AFBFE454B3AB371FE5B2EF4C5C5CE5D504E98A1A2E0E3F582A72D1F2F335EB0F18720FF033723D7980F2BB322E7E1C57011491128A02C90D0A79646D34699B8A2F72F8E02C04633A461B2D9BEFE184EACFDD0A294B269E783D0D20965539D762F8DCB593894D0CB6C03AEE31887AABCCFB3CD74CACFF51A2D47469785436A4C62CC6B9D95AE48AE1C9A4364E64DC06AC5B05E5BF8BAF0A4D28F4EA4D42E22D03A172C37DE0D4FECC9EE6158402BD222D6CF67DA910BD111670591D272AE2D2200B02A1AAB68CDCB1CB703620136B106440B4FCFDCA821E5690E5A14223D81A2456BD9F52E7DC100A645E3F6F9CEB88DEA0C984CFF2CB3BB37168E8361B7772D5CB9DFEF840086E7D72F3845E431A010E841A39F209D382357769090B186CB67DA5A7771AC2088F6AD6A58E3FECC760F93335A3A94EB9636CA52FFA223379C78D39660797CDA5979F30ECEBA135FF52A51F6DEAEB018BFA08B0F98753F8062FADFF90F16CA5043F3818776F92D1CD113893C3A0A9876E0B19BC10065AD1F006825F681C309BB2E0A2BD65FAFA8F4EDE83B74104ABA774B6211816001D2C02FC5B9ED84E75E24BE3827837A2A273465721221D674073531E20C0D37CF39F2A2B968C79F983D24C13FE2975895074ED7E8700ECEA2E635B3E0F27D5CB0FA23F1A015E9BC4A06F999EE1D1F8CDC149F7364860EC758856021FC0A77C3AF65AD52C8D9DE8557FD8E9B7DA4370D2B9D2B00A26E7F334A08D923133C13E40436B0ED4B86D2C1D3E4D3D9F27DF175313C373FC7B0B4643F71A7303247AA55CDFB2F4EC5BB6539C838F5B7B75F48A100976D102696053219D056330FEFFCB62CA0D70E1AB3A587C63D6191A03A4D87C886C1B9ED5F4A3AD09194E9DA5CC46193D5AD6769ADE80DE3A74D23F1C5093315342951B945386F8D201140AEAB16A01A420E13E29F88D588923C2CE1E58D4971571B68B8990".getBytes());

        // The returned value is AesUtils.decryptEcb applied to the same literal with the
        // Md5Helper.generateToken key.
        String token = AesUtils.decryptEcb("83DBAD9CC5D00AEA5D1C9869296C750921FD3B775788E0F966FEDB3579ADBA958130A56561CDBAB26558E88156725ED76D927949AE4911F07E2555412423B467C06A385D340D09490629F6C71157938ACF739BF25DE5775FE1AD27C3302FC5AF62DE0E2CF8F9D4407DA40CA4FDA2DB0BF82ADA60DEBD2DDFDD116E99E8F2C0793B118B505F76527D633877FE9D576BC0A73B9C01AF89FDD44FEDFF5D5EDE756A9E4174A519B536CE53A088AC5DEC02AFBFE454B3AB371FE5B2EF4C5C5CE5D504E98A1A2E0E3F582A72D1F2F335EB0F18720FF033723D7980F2BB322E7E1C57011491128A02C90D0A79646D34699B8A2F72F8E02C04633A461B2D9BEFE184EACFDD0A294B269E783D0D20965539D762F8DCB593894D0CB6C03AEE31887AABCCFB3CD74CACFF51A2D47469785436A4C62CC6B9D95AE48AE1C9A4364E64DC06AC5B05E5BF8BAF0A4D28F4EA4D42E22D03A172C37DE0D4FECC9EE6158402BD222D6CF67DA910BD111670591D272AE2D2200B02A1AAB68CDCB1CB703620136B106440B4FCFDCA821E5690E5A14223D81A2456BD9F52E7DC100A645E3F6F9CEB88DEA0C984CFF2CB3BB37168E8361B7772D5CB9DFEF840086E7D72F3845E431A010E841A39F209D382357769090B186CB67DA5A7771AC2088F6AD6A58E3FECC760F93335A3A94EB9636CA52FFA223379C78D39660797CDA5979F30ECEBA135FF52A51F6DEAEB018BFA08B0F98753F8062FADFF90F16CA5043F3818776F92D1CD113893C3A0A9876E0B19BC10065AD1F006825F681C309BB2E0A2BD65FAFA8F4EDE83B74104ABA774B6211816001D2C02FC5B9ED84E75E24BE3827837A2A273465721221D674073531E20C0D37CF39F2A2B968C79F983D24C13FE2975895074ED7E8700ECEA2E635B3E0F27D5CB0FA23F1A015E9BC4A06F999EE1D1F8CDC149F7364860EC758856021FC0A77C3AF65AD52C8D9DE8557FD8E9B7DA4370D2B9D2B00A26E7F334A08D923133C13E40436B0ED4B86D2C1D3E4D3D9F27DF175313C373FC7B0B4643F71A7303247AA55CDFB2F4EC5BB6539C838F5B7B75F48A100976D102696053219D056330FEFFCB62CA0D70E1AB3A587C63D6191A03A4D87C886C1B9ED5F4A3AD09194E9DA5CC46193D5AD6769ADE80DE3A74D23F1C5093315342951B945386F8D201140AEAB16A01A420E13E29F88D588923C2CE1E58D4971571B68B8990", Md5Helper.generateToken());

        s += token;

        return token;
    }
}
