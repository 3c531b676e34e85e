package cc.quicklogin.sdk.digest;

import app.device.util.AesUtils;
import app.device.util.Base36Util;
import app.device.util.Md5Helper;
import app.device.util.QuickLoginStore;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

import org.json.JSONObject;

/**
 * Request Utility
 */
public class RequestUtil {

    /**
     * Where the carrier and SDK hosts are reached: with the system property "quicklogin.host"
     * (e.g. http://127.0.0.1:8080) set, the scheme and host of url are swapped for it and the path
     * is kept; unset, url is used as it is.
     */
    public static String route(String url) {
        String host = System.getProperty("quicklogin.host");
        if (TextUtils.isEmpty(host) || url == null || !url.contains("://")) {
            return url;
        }
        int pathStart = url.indexOf('/', url.indexOf("://") + 3);
        return host + (pathStart < 0 ? "" : url.substring(pathStart));
    }

    public static String buildSignedUrl(Context context, String baseUrl, String action, String appId, String appkey) {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("did", DeviceIdProvider.getDeviceId(context));
            requestJson.put("sv", "2.0.1");
            requestJson.put("oid", appId);
            requestJson.put("t", action);
            requestJson.put("p", "1");

            if (!TextUtils.isEmpty(appkey)) {
                requestJson.put("a", appkey);
            }

            String securityKey = QuickLoginStore.getInstance(context).getSecurityKey();
            String encodedText = AesUtils.encryptEcbBase64(requestJson.toString(), securityKey);

            baseUrl = baseUrl + "&" + encodedText;
        } catch (Exception e) {

        }
        return baseUrl;
    }

    public static String buildPhoneId(String responseId, String maskedPhone) {
        StringBuilder result = new StringBuilder();

        // Strip the mask from the phone and convert the remaining digits to base36
        if (!TextUtils.isEmpty(maskedPhone)) {
            String digitsOnly = maskedPhone.replace("****", "");
            int phoneNumber = Integer.parseInt(digitsOnly);
            String base36Value = Base36Util.toBase36(phoneNumber);

            // Append "F" when the value has exactly 4 characters
            if (base36Value.length() == 4) {
                base36Value = base36Value + "F";
            }

            result.append(base36Value);
        }

        if (!TextUtils.isEmpty(responseId)) {
            result.append(responseId);
        } else {
            // Fallback to UUID-based ID
            String md5Uuid = Md5Helper.md5(UUID.randomUUID().toString()).toUpperCase();
            result.append(md5Uuid).append("F");
        }

        return result.toString();
    }
}
