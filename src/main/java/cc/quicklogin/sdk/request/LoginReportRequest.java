/*
 * Sends a login report as a POST to the "log/sdk/login/report" path. The constructor adds
 * platform, device model and device id to the caller's JSON, encrypts it and wraps it under
 * "info", while the removed "key" value travels as a header from getHeaders.
 */
package cc.quicklogin.sdk.request;

import app.device.error.ErrorCodeException;
import app.net.request.HttpResponse;
import app.net.request.RequestConfig;
import app.device.util.AesUtils;
import app.device.util.WebdidLogger;

import android.content.Context;
import android.os.Build;

import cc.quicklogin.sdk.digest.DeviceIdProvider;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginReportRequest extends CarrierRequest {

    private String key;

    public LoginReportRequest(Context context,
                              JSONObject jsonObject,
                              RequestConfig callback) {
        super(context, "log/sdk/login/report", jsonObject, callback);
        JSONObject params = new JSONObject();
        try {
            // optString yields an empty string when "key" is absent, as in the report
            // PhoneScripRequest builds, so the "key" header is then empty; removing the entry
            // keeps the key out of the encrypted body and changes the caller's JSONObject itself.
            key = jsonObject.optString("key");
            jsonObject.remove("key");
            jsonObject.put("platform", 1);
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("device_id", DeviceIdProvider.getDeviceId(context));
            WebdidLogger.debug("log report: " + jsonObject.toString());
            // The body holds only the AES-ECB, Base64 form of the enriched JSON under the cache's
            // security key; a JSONException leaves the params unset.
            params.put("info", AesUtils.encryptEcbBase64(jsonObject.toString(), this.getCache().getSecurityKey()));
            this.setParams(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(HttpResponse httpClientResponse) {
        WebdidLogger.debug("LoginReportRequest, response:" + httpClientResponse.toString());
    }

    @Override
    public void onError(ErrorCodeException errCode) {

    }

    @Override
    public boolean isGet() {
        return false;
    }

    @Override
    public Map<String, String> getHeaders() {

        Map<String, String> header = new HashMap<>();
        header.put("sdkVersion", "2.0.1");
        header.put("key", key);
        header.put("type", "1");
        header.put("Connection", "close");

        return header;
    }
}
