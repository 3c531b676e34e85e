// Stand-in for the pay security SDK's SecurityClientMobile (not served): the device token is a SHA-1 of this device's ANDROID_ID, the package and the given params, made locally.
package com.alipay.mobilesecuritysdk.face;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.TreeMap;

public final class SecurityClientMobile {
    public static String GetWeldedex(Context context, HashMap<String, String> params) throws Exception {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String source = androidId + "|" + context.getPackageName() + "|"
                + (params == null ? "" : new TreeMap<>(params).toString());
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(source.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
