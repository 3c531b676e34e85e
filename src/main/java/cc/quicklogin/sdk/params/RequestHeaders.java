/*
 * Static factory for the HTTP header maps sent with SDK requests, plus URL-encoded device
 * descriptors. Each builder returns a new HashMap holding traceId and appid, then adds a
 * variant-specific mix of interfaceVersion, sdkVersion, CMCC-EncryptType, defendEOF and
 * Connection: close. Two builders create their own traceId instead of taking one from the caller.
 */
package cc.quicklogin.sdk.params;

import app.device.util.Md5Helper;

import android.content.Context;
import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RequestHeaders {
    /**
     * SDK_VERSION goes with the STD-encrypted, connection-closing variants, and SDK_VERSION_7 goes
     * with the interfaceVersion 6.0 and 7.0 variants.
     */
    private static final String SDK_VERSION = "quick_login_android_5.9.3";
    private static final String SDK_VERSION_7 = "quick_login_android_5.8.1";

    public static String getBrand() {
        try {
            // URL-encodes the brand so spaces and non-ASCII characters survive as a header or
            // query value; UTF-8 is a charset every Java platform must support, so the
            // empty-string fallback is only a guard.
            return URLEncoder.encode(Build.BRAND, "UTF-8");
        } catch (final UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getModel() {
        try {
            return URLEncoder.encode(Build.MODEL, "UTF-8");
        } catch (final UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getOsVersion() {
        // Concatenates without a separator, so a release of "13" yields "android13".
        return new StringBuilder().append("android").append(Build.VERSION.RELEASE).toString();
    }

    public static Map<String, String> buildV7Headers(Context context, String traceId, String appId) {
        Map<String, String> map = new HashMap<>();
        map.put("traceId", traceId);
        map.put("appid", appId);
        map.put("interfaceVersion", "7.0");
        map.put("sdkVersion", SDK_VERSION_7);
        return map;
    }

    public static Map<String, String> buildRandomTraceHeaders(Context context, String appId) {
        Map<String, String> map = new HashMap<>();
        // Each call makes a fresh trace id, the MD5 of a random UUID, so the caller can correlate
        // it with other requests only by reading it back from the returned map.
        String traceId = Md5Helper.md5(UUID.randomUUID().toString());
        map.put("traceId", traceId);
        map.put("appid", appId);
        map.put("interfaceVersion", "7.0");
        map.put("sdkVersion", SDK_VERSION_7);
        return map;
    }

    /**
     * Unlike the other builders, this one sends no interfaceVersion.
     */
    public static Map<String, String> buildRandomTraceSecureHeaders(Context context, String appId) {
        Map<String, String> map = new HashMap<>();
        String traceId = Md5Helper.md5(UUID.randomUUID().toString());
        map.put("traceId", traceId);
        map.put("appid", appId);
        map.put("CMCC-EncryptType", "STD");
        map.put("sdkVersion", SDK_VERSION);
        map.put("Connection", "close");
        return map;
    }

    public static Map<String, String> buildV6Headers(Context context, String traceId, String appId) {
        Map<String, String> map = new HashMap<>();
        map.put("traceId", traceId);
        map.put("appid", appId);
        map.put("interfaceVersion", "6.0");
        map.put("sdkVersion", SDK_VERSION_7);
        return map;
    }

    public static Map<String, String> buildV3Headers(Context context, String traceId, String appId) {
        Map<String, String> map = new HashMap<>();
        map.put("traceId", traceId);
        map.put("appid", appId);
        map.put("interfaceVersion", "3.0");
        // Same literal as SDK_VERSION, written inline, so changing the constant does not change
        // this header.
        map.put("sdkVersion", "quick_login_android_5.9.3");
        map.put("CMCC-EncryptType", "STD");
        map.put("defendEOF", "0" );
        map.put("Connection", "close");
        return map;
    }

    public static Map<String, String> buildV3EofHeaders(Context context, String traceId, String appId) {
        Map<String, String> map = new HashMap<>();
        map.put("traceId", traceId);
        map.put("appid", appId);
        map.put("interfaceVersion", "3.0");
        map.put("sdkVersion", "quick_login_android_5.9.3");
        map.put("CMCC-EncryptType", "STD");
        // The only difference from buildV3Headers is that defendEOF is "1" instead of "0".
        map.put("defendEOF", "1");
        map.put("Connection", "close");
        return map;
    }


    public static Map<String, String> buildV7EofHeaders(Context context, String traceId, String appId) {
        Map<String, String> map = new HashMap<>();
        map.put("traceId", traceId);
        map.put("appid", appId);
        map.put("interfaceVersion", "7.0");
        map.put("sdkVersion", SDK_VERSION_7);
        // Identical to buildV7Headers except for the added defendEOF entry.
        map.put("defendEOF", "1");
        return map;
    }

    public static Map<String, String> buildSecureHeaders(Context context, String traceId, String appId) {
        Map<String, String> map = new HashMap<>();
        map.put("traceId", traceId);
        map.put("appid", appId);
        map.put("interfaceVersion", "3.0");
        map.put("Connection", "close");
        map.put("sdkVersion", SDK_VERSION);
        map.put("CMCC-EncryptType", "STD");
        return map;
    }
}
