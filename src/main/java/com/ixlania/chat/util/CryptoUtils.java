package com.ixlania.chat.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {
    private static final Charset charset = StandardCharsets.UTF_8;

    public static byte[] base64Decode(String text) {
        return Base64.decode(text, 2);
    }

    public static Bitmap createQrCode(String content, int width, int height) {
        try {
            if (content != null && !"".equals(content) && content.length() >= 1) {
                Hashtable hints = new Hashtable<>();
                hints.put(com.google.zxing.EncodeHintType.CHARACTER_SET, "utf-8");
                hints.put(com.google.zxing.EncodeHintType.MARGIN, 1);
                com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter()
                        .encode(content, com.google.zxing.BarcodeFormat.QR_CODE, width, height, hints);
                int[] pixels = new int[width * height];

                for (int y = 0; y < height; ++y) {
                    for (int x = 0; x < width; ++x) {
                        if (matrix.get(x, y)) {
                            pixels[y * width + x] = -16777216;
                        } else {
                            pixels[y * width + x] = -1;
                        }
                    }
                }

                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                return bitmap;
            }
        } catch (com.google.zxing.WriterException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String aesDecrypt(String value, String key) {
        try {
            byte[] encrypted = base64Decode(value);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(2, buildAesKey(key));
            return new String(cipher.doFinal(encrypted), charset);
        } catch (Exception e) {
            ToastUtil2.show("校验错误");
            return null;
        }
    }

    public static SecretKeySpec buildAesKey(String key) {
        return new SecretKeySpec(key.getBytes(charset), "AES");
    }
}
