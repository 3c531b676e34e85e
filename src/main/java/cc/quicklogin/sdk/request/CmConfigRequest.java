/*
 * Builds a POST to the mobile carrier's uniConfig endpoint and saves the client_valid value it
 * returns into ConfigStore. The constructor fills the parameters once: a persisted phone ID, an
 * app ID parsed from stored carrier info, a version string chosen by SdkConfigReader's sdk type,
 * and an MD5 sign over those values. getHeaders chooses its header set by the same sdk type.
 * Transport errors are ignored and the request is never retried.
 */
package cc.quicklogin.sdk.request;

import app.device.util.Md5Helper;
import app.device.util.WebdidLogger;
import app.net.request.HttpResponse;
import app.net.request.RequestConfig;

import app.device.error.ErrorCodeException;

import cc.quicklogin.sdk.digest.ConfigStore;
import cc.quicklogin.sdk.digest.ResponseParser;
import cc.quicklogin.sdk.model.SdkInfo;
import cc.quicklogin.sdk.params.RequestHeaders;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class CmConfigRequest extends CarrierRequest {

    /**
     * Kept for onResponse, which writes client_valid into it.
     */
    private final ConfigStore sdkSettings;
    /**
     * Set in the constructor and reused by getHeaders; it is an empty string when no stored
     * carrier info parses.
     */
    private String appId;

    public CmConfigRequest(Context appContext, JSONObject configParam, RequestConfig responseHandler) {
        super(appContext, "https://config2.cmpassport.com/client/uniConfig", configParam, responseHandler);

        sdkSettings = ConfigStore.getInstance(context);
        try {

            // A null parameter object is replaced so the puts below still have a target, but the
            // caller then holds no reference to the filled object.
            if (configParam == null) {
                configParam = new JSONObject();
            }

            ConfigStore sdkInfoManager = ConfigStore.getInstance(appContext);
            String phoneId = sdkInfoManager.getCmPhoneId();
            // The phone ID is made once, as "%" followed by a 32-character UUID with its dashes
            // removed, and is persisted so later requests send the same value.
            if (TextUtils.isEmpty(phoneId)) {
                phoneId = "%" + UUID.randomUUID().toString().replaceAll("-", "");
                sdkInfoManager.setCmPhoneId(phoneId);
            }

            String sdkInfo = sdkInfoManager.getCm1Info();
            SdkInfo appInfo = ResponseParser.parseAppInfo(sdkInfo);
            // A null result means there is no usable stored info, so appId falls back to empty
            // rather than null and the sign string and header builders still get a value.
            if (appInfo == null) {
                appId = "";
            } else {
                appId = appInfo.getAppId();
            }
            configParam.put("version", "1.0");
            configParam.put("apptype", "Android");
            configParam.put("phone_ID", phoneId);
            configParam.put("certflag", "0");
            String sdkType = SdkConfigReader.getSdkType(appContext);
            String sdkVersion; // "quick_login_android_5.8.1":1旧版本 "quick_login_android_5.9.3":2 新版本
            // Any sdk type other than "1" selects the newer version string, including
            // SdkConfigReader's default "2".
            if ("1".equals(sdkType)) {
                sdkVersion = "quick_login_android_5.8.1";
            } else {
                sdkVersion = "quick_login_android_5.9.3";
            }
            configParam.put("sdkversion", sdkVersion);
            configParam.put("appid", appId);
            configParam.put("expandparams", "");
            String secret = "YOUR_CM_CONFIG_SECRET";
            // The sign is the MD5 of version, sdkversion and appid followed by the secret, in that
            // order, so changing any of those fields means recomputing this string.
            String preStr = "1.0" + sdkVersion + appId + secret;
            String sign = Md5Helper.md5(preStr);
            configParam.put("sign", sign);
            // A JSONException anywhere above is only printed and skips this call.
            setParams(configParam);
        } catch (JSONException err) {
            err.printStackTrace();
        }
    }

    @Override
    public void onResponse(HttpResponse response) {
        WebdidLogger.debug("CMConfigRequest, httpClientResponse: " + response);
        String body = response.getBody();
        if (!TextUtils.isEmpty(body)) {
            try {
                JSONObject result = new JSONObject(body);
                String code = result.optString("resultcode", "-1");
                // Only resultcode 103000 with a client_valid present updates the store; "-1" is
                // the default for both fields, so a missing field counts as no value, and a body
                // that is not JSON is dropped without changing anything.
                if ("103000".equals(code)) {
                    String client_valid = result.optString("client_valid", "-1");
                    if (!"-1".equals(client_valid)) {
                        sdkSettings.setClientValid(client_valid);
                    }
                }

            } catch (JSONException err) {

            }
        }
    }

    @Override
    public void onError(ErrorCodeException exception) {
        // Network failures are ignored, and no callback is notified.
        return;
    }


    @Override
    public boolean isGet() {
        return false;
    }

    @Override
    public int getRetryCount() {
        // Zero means a failed config fetch is not retried.
        return 0;
    }

    @Override
    public Map<String, String> getHeaders() {
        // The sdk type is read again at call time, so the headers follow the current stored
        // setting, while appId is the value fixed in the constructor.
        String sdkType = SdkConfigReader.getSdkType(context);
        if ("1".equals(sdkType)) {
            return RequestHeaders.buildRandomTraceHeaders(context, appId);
        }
        return RequestHeaders.buildRandomTraceSecureHeaders(context, appId);
    }


}
