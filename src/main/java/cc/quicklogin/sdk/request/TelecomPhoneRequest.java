/*
 * Fetches a phone number and access code from the telecom carrier's pre-login endpoint, calling
 * the carrier's helper class through reflection. onPrepare loads the stored carrier app ID and
 * key, asks the helper for the post URL and an encrypted body, keeps the returned key in
 * encryptKey and sets the body. onResponse then decrypts the hex data with that key and passes
 * token, mobile, expiry, the gw_auth cookie value and operatorAppId to the callback, so onPrepare
 * must run first. Prepare and response failures report PREFETCH_FAILED, or CT_SDK_MISSING when the
 * helper class is absent, and all failures mark the request retryable.
 */
package cc.quicklogin.sdk.request;

import app.device.util.DeviceInfo;
import app.device.util.HexCodec;
import app.device.util.WebdidLogger;
import app.net.request.HttpResponse;
import app.net.request.RequestConfig;

import app.device.error.ErrorCodeException;
import app.device.error.ErrorCodes;

import cc.quicklogin.sdk.digest.ConfigStore;
import cc.quicklogin.sdk.digest.ResponseParser;
import cc.quicklogin.sdk.model.SdkInfo;
import cc.quicklogin.sdk.params.SessionParams;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TelecomPhoneRequest extends CarrierRequest {


    /**
     * operatorAppId and appSecret are filled from stored carrier info in onPrepare; encryptKey is
     * the key returned with the encrypted body, which onResponse needs to decrypt.
     */
    private String operatorAppId;
    private String appSecret;
    private String encryptKey;


    public TelecomPhoneRequest(Context appContext, JSONObject prepareParam, RequestConfig responseHandler) {
        // This URL is only a starting value, because onPrepare may replace it with one supplied by
        // the helper.
        super(appContext, "https://id6.me/auth/presdk.do", prepareParam, responseHandler);


    }

    private void reportFailure(String code, String errorDesc) {
        // Code -6 sets the force-update flag in ConfigStore, and code -20005 gets the package name
        // and signature MD5 appended so they can be compared with the registered app.
        if ("-6".equals(code)) {
            ConfigStore.getInstance(context).setForceUpdateConfig(true);
        }

        if ("-20005".equals(code)) {
            errorDesc = errorDesc + "应用包名：" + context.getPackageName() + "，签名：" + DeviceInfo.getInstance(context).getAppSignatureMd5() + "，请检查是否与报备的一致！";
        }

        WebdidLogger.info("电信预取号失败，原因：" + code + "," + errorDesc);
        notifyFailure(ErrorCodes.PREFETCH_FAILED.withMessage("电信预取号失败，原因：" + code + "," + errorDesc));
    }

    private void notifyFailure(ErrorCodeException exception) {
        setRetryable(true);
        if (getCallback() != null) {
            getCallback().onResponse(exception);
        }
    }

    @Override
    public void onResponse(HttpResponse response) {
        try {
            String result = response.getBody();
            String cookie = response.getCookie();

            String cookieValue = null;
            // The first segment containing gw_auth wins. For example, "path=/; gw_auth=abc" yields
            // " abc", because only the "gw_auth=" text is removed and the leading space stays.
            if (!TextUtils.isEmpty(cookie)) {
                String[] split = cookie.split(";");
                for (String ss : split) {
                    if (ss.contains("gw_auth")) {
                        cookieValue = ss.replace("gw_auth=", "");
                        break;
                    }

                }

            }

            if (!TextUtils.isEmpty(result)) {
                JSONObject resultJson = new JSONObject(result);
                String resultCode = resultJson.optString("result", "-1");
                String msg = resultJson.optString("msg", "");

                // Any result other than "0" is a failure, including the "-1" default for a missing
                // field.
                if (!"0".equals(resultCode)) {
                    reportFailure(resultCode, msg);
                } else {
                    String dataHex = resultJson.optString("data");
                    byte[] data = HexCodec.fromHex(dataHex);

                    Class<?> aClass = Class.forName("cn.com.chinatelecom.account.api.Helper");
                    // Starts empty, so when no helper method matches, ctResult is an empty string
                    // and the empty-accessCode failure is reported.
                    byte[] dA = new byte[0];
                    Method[] declaredMethods = aClass.getDeclaredMethods();
                    for (Method method : declaredMethods) {
                        if ("dnepmret".equals(method.getName())) {
                            // Decrypts using the encryptKey saved in onPrepare.
                            dA = (byte[]) method.invoke(null, data, encryptKey);
                            break;
                        }
                    }

                    String ctResult = new String(dA);
                    if (!TextUtils.isEmpty(ctResult)) {

                        JSONObject ctJson = new JSONObject(ctResult);
                        String accessCode = ctJson.optString("accessCode", "");
                        String number = ctJson.optString("number", "");
                        // expiredTime defaults to 3600 when absent.
                        int expiredTime = ctJson.optInt("expiredTime", 3600);

                        JSONObject resp = new JSONObject();
                        // The token passed on is accessCode with "3" appended; authCode is null
                        // when no gw_auth cookie came back.
                        resp.put("token", accessCode + "3");
                        resp.put("mobile", number);
                        resp.put("expiredTime", expiredTime);
                        resp.put("authCode", cookieValue);
                        resp.put("operatorAppId", operatorAppId);
                        if (getCallback() != null) {
                            getCallback().onError(resp.toString());
                        }
                    } else {
                        notifyFailure(ErrorCodes.PREFETCH_FAILED.withMessage("电信sdk预取号失败，原因：accessCode返回结果为空！"));
                    }

                }

            } else {
                notifyFailure(ErrorCodes.PREFETCH_FAILED.withMessage("电信sdk预取号失败，未返回结果"));
            }
        } catch (Exception e) {
            notifyFailure(ErrorCodes.PREFETCH_FAILED.withMessage("电信sdk预取号失败，错误信息：" + e.getMessage()));
        }
        // Logged after either outcome, including failures.
        WebdidLogger.debug("CTSdkRequest, httpClientResponse: " + response);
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
    public boolean isFormEncoded() {
        return true;
    }

    @Override
    public boolean isTextBody() {
        return true;
    }

    @Override
    public int getRetryCount() {
        // Allows up to 10 retries.
        return 10;
    }

    @Override
    public void onPrepare() {
        try {
            String appInfo = ConfigStore.getInstance(context).getCt2Info();
            SdkInfo sdkInfo = ResponseParser.parseAppInfo(appInfo);
            if (sdkInfo == null) {
                // Without parsed carrier info the request fails before the helper class is
                // touched.
                notifyFailure(ErrorCodes.PREFETCH_FAILED.withMessage("电信预取号失败，原因：电信SDK初始化失败了，请检查是否开通了电信一键登录权限。"));
                return;
            }

            this.operatorAppId = sdkInfo.getAppId();
            this.appSecret = sdkInfo.getAppKey();
            //拿到电信 的加密提交数据
            Class<?> productDescriptor = Class.forName("cn.com.chinatelecom.account.api.Helper");

            String oldPostUrl = "";

            Method[] getProgressList = productDescriptor.getDeclaredMethods();
            for (Method method : getProgressList) {
                if ("cepahsul".equals(method.getName())) {
                    oldPostUrl = (String) method.invoke(null, true);
                    break;
                }
            }

            // An empty or missing helper URL falls back to the same endpoint the constructor used.
            if (TextUtils.isEmpty(oldPostUrl)) {
                oldPostUrl = "https://id6.me/auth/presdk.do";
            }
            setUrl(oldPostUrl);

            String bodyParams = "";
            for (Method method : getProgressList) {
                if ("dnepah".equals(method.getName())) {
                    bodyParams = (String) method.invoke(null, context, operatorAppId, appSecret, "tyx", 3600, false, true, "");
                    break;
                }
            }
            // The helper returns the encrypted request as JSON, and an empty result fails at once.
            if (TextUtils.isEmpty(bodyParams)) {
                notifyFailure(ErrorCodes.PREFETCH_FAILED.withMessage("电信预取号失败，原因：请求参数错误！"));
                return;
            }
            JSONObject bodyJson = new JSONObject(bodyParams);
            // "p" becomes the request body and "k" the key onResponse decrypts with; both are
            // empty strings when missing.
            String realParams = bodyJson.optString("p");
            encryptKey = bodyJson.optString("k");
            setBody(realParams);
        } catch (ClassNotFoundException err) {
            // A missing helper class is reported as CT_SDK_MISSING rather than as a generic
            // prefetch failure.
            notifyFailure(ErrorCodes.CT_SDK_MISSING);
        } catch (IllegalAccessException | JSONException | InvocationTargetException err) {
            err.printStackTrace();
            notifyFailure(ErrorCodes.PREFETCH_FAILED.withMessage("电信预取号失败，原因：" + err.getMessage()));
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        return SessionParams.buildSessionParams(context);
    }


}
