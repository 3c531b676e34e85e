/*
 * Runs a carrier pre-fetch exchange in two stages. onPrepare builds an ampersand-joined plaintext
 * with an MD5 sign, encrypts it under a fresh AES key that is itself RSA-encrypted, and picks URL,
 * layout and IV handling by the SDK type, a choice getHeaders repeats. onResponse decrypts the
 * reply with the stored key and IV, chains a TokenRequest carrying the scrip, and on that
 * request's success hands token, mobile and app id to the callback and queues a
 * LoginReportRequest. Failures on these paths end in reportError.
 */
package cc.quicklogin.sdk.request;

import app.device.error.ErrorCodeException;
import app.device.error.ErrorCodes;
import app.net.request.HttpResponse;
import app.net.request.RequestConfig;
import app.net.request.RequestQueue;
import app.device.util.AesUtils;
import app.device.util.Md5Helper;
import app.device.util.NetworkUtils;
import app.device.util.WebdidLogger;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import cc.quicklogin.sdk.digest.ConfigStore;
import cc.quicklogin.sdk.digest.KeyGenerator;
import cc.quicklogin.sdk.digest.NetworkUtil;
import cc.quicklogin.sdk.digest.ResponseParser;
import cc.quicklogin.sdk.digest.RsaUtil;
import cc.quicklogin.sdk.digest.SignAlgorithm;
import cc.quicklogin.sdk.params.RequestHeaders;
import cc.quicklogin.sdk.model.SdkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneScripRequest extends CarrierRequest {

    /**
     * clientId, sdkKey and sdkSecret only feed the sign and the plaintext; they fall back to empty
     * strings when no app info is stored.
     */
    private String clientId;
    private String sdkKey;
    private String sdkSecret;
    private String operatorAppId;
    private String phoneId;
    /**
     * MD5 of a random UUID, made fresh in each onPrepare; the same value goes into the sign, the
     * plaintext, the headers, the TokenRequest "msgid" and the report's "traceId".
     */
    private String traceId;
    /**
     * aesKey and iv are written by onPrepare and read by onResponse to decrypt "resultdata", so a
     * reply can only be decoded after onPrepare has run for this request.
     */
    private String aesKey;
    private byte[] iv;

    public PhoneScripRequest(Context context,
                             JSONObject params,
                             RequestConfig callback) {
        // This URL is a default; onPrepare replaces it with the configured value or a
        // type-specific endpoint.
        super(context, "https://rcs.cmpassport.com/unisdk/rs/scripAndTokenForHttps", params, callback);
    }

    /**
     * Marks the request retryable before passing the failure to the callback's
     * onResponse(ErrorCodeException); with no callback only the flag changes.
     */
    private void reportError(ErrorCodeException e) {
        this.setRetryable(true);
        if (this.getCallback() != null) {
            this.getCallback().onResponse(e);
        }
    }

    @Override
    public void onResponse(HttpResponse httpClientResponse) {
        try {
            // An empty body, a resultCode other than "103000" and any exception thrown while
            // parsing, decrypting or chaining all end in a PREFETCH_FAILED error through
            // reportError.
            final String body = httpClientResponse.getBody();
            if (!TextUtils.isEmpty(body)) {
                JSONObject bodyObject = new JSONObject(body);
                // resultCode defaults to "-1" when absent, so a reply without it takes the failure
                // branch.
                String resultCode = bodyObject.optString("resultCode", "-1");
                String desc = bodyObject.optString("desc", "");
                if ("103000".equals(resultCode)) {
                    String resultData = bodyObject.optString("resultdata", "");
                    // Spaces are stripped before CBC decryption; the decrypted text must itself be
                    // JSON, and any of sourceid, phonescrip or securityphone it lacks becomes an
                    // empty string.
                    String decryptResultData = AesUtils.decryptCbc(resultData.replaceAll(" ", ""), aesKey, iv, true);

                    WebdidLogger.debug(decryptResultData);

                    JSONObject jsonObject = new JSONObject(decryptResultData);
                    String sourceId = jsonObject.optString("sourceid");
                    String phoneScrip = jsonObject.optString("phonescrip");
                    final String securityPhone = jsonObject.optString("securityphone");

                    // The token stage reuses phoneId and traceId from onPrepare, so the
                    // TokenRequest's "msgid" matches this request's trace id.
                    JSONObject params = new JSONObject();
                    params.put("scrip", phoneScrip);
                    params.put("sourceid", sourceId);
                    params.put("phone_id", phoneId);
                    params.put("msgid", traceId);

                    TokenRequest tokenRequest = new TokenRequest(context, params, new RequestConfig() {
                        // A token failure is reported as this request's failure, which also marks
                        // this request retryable.
                        @Override
                        public void onResponse(ErrorCodeException proxyCallback) {
                            PhoneScripRequest.this.reportError(proxyCallback);
                        }

                        // The TokenRequest delivers its token here; the token with "2" appended
                        // (for example "abc" becomes "abc2"), the decrypted securityphone and
                        // operatorAppId reach this request's callback as a JSON string through
                        // onError(String).
                        @Override
                        public void onError(String token) {
                            JSONObject json = new JSONObject();
                            try {
                                json.put("token", token + "2");
                                json.put("mobile", securityPhone);
                                json.put("operatorAppId", operatorAppId);
                            } catch (JSONException e) {
                            }
                            if (PhoneScripRequest.this.getCallback() != null) {
                                PhoneScripRequest.this.getCallback().onError(json.toString());
                            }
                            // The report is queued only after the callback has run; its
                            // interfaceType follows the same SDK-type test as onPrepare, and it is
                            // built without a "key" entry and with no callback.
                            try {
                                String sdkType = SdkConfigReader.getSdkType(context);
                                JSONObject reportParams = new JSONObject();
                                reportParams.put("traceId", traceId);
                                reportParams.put("interfaceType", "1".equals(sdkType) ? "getPrePhonescripForHttps;" : "scripAndTokenForHttps");
                                reportParams.put("requestType", "preGetMobile");
                                LoginReportRequest reportRequest = new LoginReportRequest(context, reportParams, null);
                                RequestQueue.getInstance(context).enqueueWithPriority(reportRequest, true);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // The remaining steps of the exchange run in the callback above once the
                    // queued TokenRequest answers.
                    RequestQueue.getInstance(context).enqueueWithPriority(tokenRequest, true);

                } else {
                    ErrorCodeException exception;
                    // Both branches build the same PREFETCH_FAILED message from the code and desc;
                    // "103414" only adds a warning log about the app id.
                    if ("103414".equals(resultCode)) {
                        WebdidLogger.warn("中国移动appid非法或为空，请联系商务确认是否开通了中国移动一键登录功能！");
                        exception = ErrorCodes.PREFETCH_FAILED.withMessage("移动预取号失败，原因：" + resultCode + "，" + desc);
                    } else {
                        exception = ErrorCodes.PREFETCH_FAILED.withMessage("移动预取号失败，原因：" + resultCode + "，" + desc);
                    }
                    reportError(exception);
                }
            } else {
                reportError(ErrorCodes.PREFETCH_FAILED.withMessage("移动预取号失败，结果为空。"));
            }
        } catch (Exception e) {
            reportError(ErrorCodes.PREFETCH_FAILED.withMessage("移动预取号失败，捕获异常：" + e.getMessage()));
        }

        // Logged on every path, including after a failure has been reported.
        WebdidLogger.debug("PhoneScripRequest, httpClientResponse: " + httpClientResponse);
    }

    /**
     * Transport errors skip parsing and go straight to reportError, so they also set the retryable
     * flag.
     */
    @Override
    public void onError(ErrorCodeException exception) {
        reportError(exception);
    }

    @Override
    public boolean isGet() {
        return false;
    }

    @Override
    public boolean isTextBody() {
        return true;
    }

    @Override
    public int getRetryCount() {
        return 10;
    }

    @Override
    public void onPrepare() {

        try {

            // Adds the encrypted fields to any params given to the constructor; null starts a new
            // object.
            JSONObject params = getParams();
            if (null == params) {
                params = new JSONObject();
            }

            traceId = Md5Helper.md5(UUID.randomUUID().toString());

            ConfigStore configStore = ConfigStore.getInstance(context);
            phoneId = configStore.getCmPhoneId();

            // Credentials come from the stored cm1 info; when it does not parse into an SdkInfo
            // every credential becomes an empty string, and the sign and plaintext still build
            // with empty fields.
            SdkInfo appInfo = ResponseParser.parseAppInfo(configStore.getCm1Info());
            if (null == appInfo) {
                operatorAppId = "";
                clientId = "";
                sdkKey = "";
                sdkSecret = "";
            } else {
                operatorAppId = appInfo.getAppId();
                clientId = appInfo.getAppKey();
                sdkKey = appInfo.getToken();
                sdkSecret = appInfo.getSecret();
            }
            // Seventeen-digit timestamp from year down to milliseconds, shared by the sign and the
            // plaintext of either branch.
            String timestamp = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());

            // Type "1" selects the 5.8.1 layout with an all-zero IV that is never sent; any other
            // value, null included, selects the 5.9.3 layout with a random IV sent alongside.
            if ("1".equals(SdkConfigReader.getSdkType(context))) {
                String url = SdkConfigReader.getAppId(context);
                // SdkConfigReader.getAppId supplies the URL override; an empty or null value falls
                // back to the built-in endpoint.
                setUrl(TextUtils.isEmpty(url) ? "https://rcs.cmpassport.com/unisdk/rs/getPrePhonescripForHttps" : url);
                String operatorType = String.valueOf(NetworkUtil.getOperatorType(context).getCode());
                String networkType = NetworkUtil.getNetworkTypeCode(context);
                // Entries 0 and 1 are read from two separate calls to getLocalIpAddresses(true)
                // and used as the IPv4 and IPv6 fields.
                String ipAddressIpv4 = NetworkUtils.getLocalIpAddresses(true)[0];
                String ipAddressIpv6 = NetworkUtils.getLocalIpAddresses(true)[1];

                // The sign is the lowercase hex MD5 of these values joined with no separator; the
                // same values sit at fixed positions in the plaintext below, so the two must be
                // changed together.
                String sign = Md5Helper.md5("quick_login_android_5.8.1" + operatorAppId
                        + "3" + operatorType + networkType + RequestHeaders.getBrand() + RequestHeaders.getModel() + RequestHeaders.getOsVersion()
                        + "0" + traceId + timestamp + clientId + sdkKey + sdkSecret + ipAddressIpv4 + ipAddressIpv6).toLowerCase();
                // From here on "context" names this plaintext string, not the Android Context; the
                // runs of "&" keep empty fields in their places, so adding or removing one shifts
                // every later field.
                String context = "1.0" + '&' + "quick_login_android_5.8.1" + '&' + operatorAppId + '&'
                        + 3 + "&&&&" + operatorType + '&' + networkType + '&' + RequestHeaders.getBrand() + '&' + RequestHeaders.getModel()
                        + '&' + RequestHeaders.getOsVersion() + "&0&" + "7.0" + "&" + "&" + traceId + '&' + timestamp + "&&&&&&&&&&" + sdkKey + '&' + sdkSecret + '&' + sign
                        + "&&" + ipAddressIpv4 + '&' + ipAddressIpv6;
                // The phone id is appended only when present, so the field count differs with and
                // without it.
                if (!TextUtils.isEmpty(phoneId)) {
                    context += "&" + phoneId;
                }

                WebdidLogger.debug(context);
                // A new AES key per prepare; only its RSA-encrypted hex form is sent, while the
                // plain key stays in aesKey for the reply.
                aesKey = KeyGenerator.generateKey();
                String encryptedAesKey = RsaUtil.encryptHex(aesKey, "MIGfMA0GCSaRDMe6DETQNBRPG8QBCYROmXWEbTX/ARD5oiPKZiRw3Fm9F1rXxCc4n5JMnaxFE6klKlKdUJlkYH5Qkk095ESxDBoe7Q6v9DFDe/VUUj9ln3EFX/iytNAstLvTAss8Ntdb2P1wMxH9dQsBNotF+nBbC5zKQGz+xLDBc4m91xWeG9+YI6gzSUV7IncIWTFUXlI/sBfjieSRMHCE", SignAlgorithm.RSA1024withRSA.getAlgorithm());

                // all-zero IV
                iv = new byte[16];

                // No IV field is sent in this branch, so the zero IV serves both here and when
                // decrypting the reply.
                params.put("encrypted", encryptedAesKey);

                String requestData = AesUtils.encryptCbc(context, aesKey, iv, true);
                params.put("reqdata", requestData);
            } else {
                String url = SdkConfigReader.getAppId(context);
                setUrl(TextUtils.isEmpty(url) ? "https://rcs.cmpassport.com/unisdk/rs/scripAndTokenForHttps" : url);
                String operatorType = String.valueOf(NetworkUtil.getOperatorType(context).getCode());
                String networkType = NetworkUtil.getNetworkTypeCode(context);
                // Unlike the first branch, phoneId is always part of the sign and the plaintext,
                // even when empty, together with the "001" switch and the "pre" marker.
                String phoneId = this.phoneId;
                String ipAddressIpv4 = NetworkUtils.getLocalIpAddresses(true)[0];
                String ipAddressIpv6 = NetworkUtils.getLocalIpAddresses(true)[1];
                String functionSwitch = "001";
                String sign = Md5Helper.md5("quick_login_android_5.9.3" + operatorAppId
                        + operatorType + networkType + RequestHeaders.getBrand() + RequestHeaders.getModel() + RequestHeaders.getOsVersion()
                        + "0" + traceId + timestamp + clientId + sdkKey + sdkSecret + ipAddressIpv4 + ipAddressIpv6
                        + functionSwitch + phoneId + "pre").toLowerCase();
                String context = "1.0" + '&' + "quick_login_android_5.9.3" + '&' + operatorAppId + '&'
                        + "" + '&' + operatorType + '&' + networkType + '&' + RequestHeaders.getBrand() + '&' + RequestHeaders.getModel()
                        + '&' + RequestHeaders.getOsVersion() + "&0&" + "3.0" + "&" + "&" + traceId + '&' + timestamp + "&&" + sign
                        + "&" + sdkKey + '&' + sdkSecret + '&' + "" + "&" + ipAddressIpv4 + '&' + ipAddressIpv6
                        + '&' + functionSwitch + '&' + phoneId + '&' + "" + '&' + "" + '&' + "pre";

                WebdidLogger.debug(context);
                aesKey = KeyGenerator.generateKey();
                String encryptedAesKey = RsaUtil.encryptHex(aesKey, "MIGfMA0GCScUBFq9XJOCGMMJF1TRMODSlQUMmGVOKHdInQ3d4bXfezuaVMIeQDkPHzakC2i1XqthlHZVnSoHVJjh90ErP4yazpeLuBglZ4H4qfwAaMVhB/EfWOsD2DmyPCba8bwDhAvCuk1BEvfyqYrDVK6DRVD41Gu4/641ZUWNzxhXVyx5jMRg7XCMWy4Y/VGn8G/Q1UEYuTPc/dMBFLSO", SignAlgorithm.RSA256OAEP.getAlgorithm());
                // The random IV stays in iv for the reply and is also sent Base64-encoded as
                // "encryptedIV".
                iv = AesUtils.generateIv();
                String encryptedIv = Base64.encodeToString(iv, Base64.DEFAULT);
                params.put("encrypted", encryptedAesKey);
                params.put("encryptedIV", encryptedIv);
                String requestData = AesUtils.encryptCbc(context, aesKey, iv, true);
                params.put("reqdata", requestData);
            }

            // Any exception above is only printed, so setParams is skipped.
            setParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        // Must match the branch onPrepare took; the headers also depend on the traceId and
        // operatorAppId it set.
        String sdkType = SdkConfigReader.getSdkType(context);
        if ("1".equals(sdkType)) {
            return RequestHeaders.buildV7EofHeaders(context, traceId, operatorAppId);
        } else {
            return RequestHeaders.buildV3EofHeaders(context, traceId, operatorAppId);
        }
    }
}
