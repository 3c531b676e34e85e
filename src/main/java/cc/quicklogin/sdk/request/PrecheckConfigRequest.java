/*
 * Builds the encrypted precheck config request and, on success, saves the returned config and
 * clears the force-update flag. The constructor assembles a plain JSON of app, device and network
 * details, encrypts it with AES in ECB mode using a security key kept in the cache, and wraps the
 * Base64 ciphertext with plain timestamp, platform and version fields plus a sign. Responses with
 * code 0 and a non-empty body go through ResponseParser.saveConfig. Any other response reports
 * INIT_FAILED, and transport errors pass their own exception on; both paths mark the request
 * retryable.
 */
package cc.quicklogin.sdk.request;

import app.device.util.AesUtils;
import app.device.util.DeviceInfo;
import app.device.util.Md5Helper;
import app.device.util.WebdidLogger;
import app.net.request.HttpResponse;
import app.net.request.RequestConfig;

import app.device.error.ErrorCodeException;
import app.device.error.ErrorCodes;

import cc.quicklogin.sdk.digest.ConfigStore;
import cc.quicklogin.sdk.digest.DeviceIdProvider;
import cc.quicklogin.sdk.digest.NetworkUtil;
import cc.quicklogin.sdk.digest.ResponseParser;
import cc.quicklogin.sdk.ToolUtil;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PrecheckConfigRequest extends CarrierRequest {

    /**
     * Read for config_version in the constructor and updated after a successful response.
     */
    private final ConfigStore sdkSettings;

    public PrecheckConfigRequest(Context appContext, JSONObject precheckParam, RequestConfig responseHandler) {
        super(appContext,"uaid/v2/auth/precheck/config", precheckParam, responseHandler);

        sdkSettings = ConfigStore.getInstance(context);
        try {
            // One timestamp is shared by the inner payload, the outer wrapper and the sign string,
            // so all three carry the same value.
            String ts = String.valueOf(System.currentTimeMillis());
            precheckParam.put("api_version", "1.0");
            precheckParam.put("auth", getCache().getAuth());
            precheckParam.put("sdk_version", "2.0.1");
            precheckParam.put("timestamp", ts);
            precheckParam.put("timezone", DeviceInfo.getInstance(appContext).getTimeZoneName());

            JSONObject deviceObj = new JSONObject();
            deviceObj.put("os", 1);
            deviceObj.put("os_version", Build.VERSION.RELEASE);
            deviceObj.put("model", Build.MODEL);
            deviceObj.put("manufacturer", Build.MANUFACTURER);
            deviceObj.put("device_type", DeviceInfo.getInstance(appContext).getScreenType());
            deviceObj.put("screen_width", DeviceInfo.getInstance(appContext).getScreenWidth());
            deviceObj.put("screen_height", DeviceInfo.getInstance(appContext).getScreenHeight());
            deviceObj.put("device_id", DeviceIdProvider.getDeviceId(appContext));
            deviceObj.put("imei", DeviceInfo.getInstance(appContext).getOptionalId());
            deviceObj.put("android_id", DeviceInfo.getInstance(appContext).getOptionalName());
            deviceObj.put("oaid", getCache().getOaid());
            precheckParam.put("device", deviceObj);

            JSONObject networkObj = new JSONObject();
            String activeNetwork = NetworkUtil.getNetworkTypeCode(appContext);
            networkObj.put("connect_type", activeNetwork);
            networkObj.put("carrier", String.valueOf(NetworkUtil.getOperatorType(appContext).getOperatorCode()));
            precheckParam.put("network", networkObj);

            JSONObject encParam = new JSONObject();
            // A securityKey supplied in the caller's parameters is used first; otherwise a fresh
            // token is generated. The key is stored in the cache before encrypting, so the cache
            // holds the key that encrypted this payload.
            getCache().setSecurityKey(precheckParam.optString("securityKey", Md5Helper.generateToken()));

            // The whole inner object, with its device and network sub-objects, is encrypted as one
            // string, so anything added to precheckParam after this line is not sent.
            String info = AesUtils.encryptEcbBase64(precheckParam.toString(), getCache().getSecurityKey());
            encParam.put("info", info);
            encParam.put("timestamp", ts);
            encParam.put("platform", 1);
            encParam.put("sdk_version", "2.0.1");
            encParam.put("config_version", sdkSettings.getConfigVersion());
            encParam.put("app_version", DeviceInfo.getInstance(appContext).getAppVersionName());

            //格式：timestamp&platform&sdk_version
            String preStr = ts + "&1&2.0.1";
            // The signing key comes from the caller's parameters under "key".
            String secretKey = precheckParam.optString("key", "");
            ToolUtil tul = new ToolUtil();
            String sign = tul.sign(preStr, secretKey);

            encParam.put("sign", sign);

            setParams(encParam);

        } catch (JSONException err) {
            err.printStackTrace();
        }
    }

    private void notifyFailure(ErrorCodeException exception) {
        // Every failure path goes through here, so the request is marked retryable before the
        // callback is told.
        setRetryable(true);

        if (getCallback()!=null){
            getCallback().onResponse(exception);
        }
    }

    private void notifySuccess(String msg) {
        // On success the callback receives the full response text, not just the body field.
        if (getCallback()!=null){
            getCallback().onError(msg);
        }
    }

    @Override
    public void onResponse(HttpResponse response) {
        try {
            String resp = response.getBody();
            JSONObject result = new JSONObject(resp);
            // A missing code defaults to -1 and so counts as a failure.
            int code = result.optInt("code", -1);
            String msg = result.optString("msg", "无错误信息返回");
            if (code == 0) {
                //成功
                String body = result.optString("body");
                if (!TextUtils.isEmpty(body)) {
                    // If saveConfig throws, the catch below reports the failure and the update
                    // time and force-update flag stay as they were.
                    ResponseParser.saveConfig(context, body, getCache());

                    sdkSettings.updateLastUpdateTime();
                    sdkSettings.setForceUpdateConfig(false);
                    notifySuccess(resp);
                } else {

                    WebdidLogger.info("get config info error, body is empty. code:" + code + ",msg:" + msg);
                    notifyFailure(ErrorCodes.INIT_FAILED.withMessage("get config info error, body is empty. code:" + code + ",msg:" + msg));
                }
            } else {
                WebdidLogger.info("get config info error. code:" + code + ",msg:" + msg);
                notifyFailure(ErrorCodes.INIT_FAILED.withMessage("get config info error. code:" + code + ",msg:" + msg));
            }
        } catch (Exception e) {
            WebdidLogger.info("get config info error. msg: " + e.getMessage());
            WebdidLogger.logException(e);
            notifyFailure(ErrorCodes.INIT_FAILED.withMessage(e.getMessage()));
        }
    }

    @Override
    public void onError(ErrorCodeException exception) {
        notifyFailure(exception);
    }

    @Override
    public boolean isGet() {
        return false;
    }

    @Override
    public int getRetryCount() {
        // Allows up to 20 retries, while the carrier config request allows none.
        return 20;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        // "Connection: close" is the HTTP header asking the server to close the connection after
        // this response.
        headers.put("Connection", "close");
        return headers;
    }


}
