/*
 * Requests an access code and mobile from a network-auth precheck endpoint with a GET. The
 * constructor fixes the URL: the public host, or with useBackupHosts a random address from the
 * stored switch info or two built-in addresses, paired with the fixed host name from getHost.
 * onPrepare signs the fields with RSA using config slot 3, and onResponse turns a "0" code into a
 * JSON string for the callback's onError(String); failures are thrown instead of being handed to
 * the callback.
 */
package cc.quicklogin.sdk.request;

import app.device.error.ErrorCodeException;
import app.device.error.ErrorCodes;
import app.net.request.HttpResponse;
import app.net.request.RequestConfig;
import app.device.util.WebdidLogger;

import android.content.Context;
import android.text.TextUtils;

import cc.quicklogin.sdk.digest.ConfigStore;
import cc.quicklogin.sdk.digest.ResponseParser;
import cc.quicklogin.sdk.digest.RsaUtil;
import cc.quicklogin.sdk.digest.SignAlgorithm;
import cc.quicklogin.sdk.model.ConfigInfo;
import cc.quicklogin.sdk.model.SdkConfig;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class PrecheckRequest extends CarrierRequest {

    private boolean useBackupHosts = false;
    private String[] hosts;
    private static final Random random = new Random();

    /**
     * Set by onPrepare from config slot 3 and echoed in the callback JSON; null until onPrepare
     * runs.
     */
    String operatorAppId;

    public PrecheckRequest(Context context,
                           JSONObject params,
                           boolean useBackupHosts,
                           RequestConfig callback) {
        super(context, "", params, callback);

        this.useBackupHosts = useBackupHosts;
        String url;
        if (useBackupHosts) {
            ConfigStore configStore = ConfigStore.getInstance(context);
            String swInfo = configStore.getSwInfo();
            // The backup list is the version field of the parsed switch info split on commas, so
            // "a:443,b:443" gives two hosts; a missing or empty value keeps the two built-in
            // addresses.
            ConfigInfo configInfo = ResponseParser.parseAuthLimits(swInfo);
            if (configInfo != null) {
                String version = configInfo.getVersion();
                if (!TextUtils.isEmpty(version)) {
                    hosts = version.split(",");
                }
            }
            if (hosts == null) {
                hosts = new String[]{"210.22.123.92:443", "116.128.209.136:443"};
            }
            // With two hosts nextInt(2) returns 0 or 1, fixing one address per request object.
            url = "https://" + hosts[random.nextInt(hosts.length)] + "/openapi/netauth/precheck/u3";
        } else {
            url = "https://opencloud.wostore.cn/openapi/netauth/precheck/u3";
        }

        setUrl(url);
    }

    @Override
    public void onResponse(HttpResponse httpClientResponse) {
        String body = httpClientResponse.getBody();

        // An empty body, a code other than "0", a missing data object and unparsable JSON each
        // throw PREFETCH_FAILED with its own message.
        if (TextUtils.isEmpty(body)) {
            throw ErrorCodes.PREFETCH_FAILED.withMessage("预取号失败，预取号返回结果为空");
        }

        try {
            JSONObject json = new JSONObject(body);
            String code = json.optString("code");
            // msg falls back to the code, so the failure text still carries something when msg is
            // absent.
            String msg = json.optString("msg", code + "");
            if (!"0".equals(code)) {
                throw ErrorCodes.PREFETCH_FAILED.withMessage("预取号失败，无结果返回，原因：" + msg);
            }

            JSONObject data = json.optJSONObject("data");
            if (data == null) {
                throw ErrorCodes.PREFETCH_FAILED.withMessage("预取号失败，无数据返回，原因：" + msg);
            }

            String accessCode = data.optString("accessCode");
            String mobile = data.optString("mobile");
            // The mobile is passed on unchanged, and operatorTypeStr carries the reply's
            // operatorType as text.
            String securityPhone = mobile;
            String operatorType = data.optString("operatorType");
            if (this.getCallback() != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("token", accessCode);
                jsonObject.put("mobile", securityPhone);
                jsonObject.put("operatorTypeStr", operatorType);
                jsonObject.put("operatorAppId", operatorAppId);
                this.getCallback().onError(jsonObject.toString());
            }
        } catch (JSONException e) {
            throw ErrorCodes.PREFETCH_FAILED.withMessage("预取号失败，json解析异常");
        }
    }

    @Override
    public void onError(ErrorCodeException exception) {
        throw exception;
    }

    @Override
    public boolean isGet() {
        return true;
    }

    @Override
    public boolean isTextBody() {
        return true;
    }

    // host name used when the request goes to a backup address
    @Override
    public String getHost() {
        if (useBackupHosts) {
            return "opencloud.wostore.cn";
        }
        return null;
    }

    @Override
    public int getRetryCount() {
        return 10;
    }

    @Override
    public void onPrepare() {
        JSONObject params = new JSONObject();
        ConfigStore configStore = ConfigStore.getInstance(context);
        String operatorInfo = configStore.getOperatorInfo();
        SdkConfig sdkConfig = ResponseParser.parseSdkConfig(operatorInfo);
        // Without stored operator config nothing can be signed, so INIT_FAILED is thrown before
        // any params are built.
        if (sdkConfig == null) {
            WebdidLogger.debug("未获取到配置信息，预取号使用SDK默认配置信息");
            throw ErrorCodes.INIT_FAILED;
        }

        long timestamp = System.currentTimeMillis();

        // Every field comes from config slot 3; the value of getDeviceInfo(3) is the key handed to
        // the RSA signer.
        String clientType = sdkConfig.getSdkVersion(3);
        String version = sdkConfig.getApiVersion(3);
        operatorAppId = sdkConfig.getAppKey(3);
        String format = sdkConfig.getResponseType(3);
        String callback = sdkConfig.getScripId(3);
        String businessType = sdkConfig.getOperatorType(3);
        String codeUrl = sdkConfig.getDeviceInfo(3);
        try {
            params.put("timestamp", timestamp);
            params.put("callback", callback);
            params.put("client_id", operatorAppId);
            params.put("client_type", clientType);
            params.put("version", version);
            params.put("format", format);
            params.put("business_type", businessType);

            // The values are joined in the alphabetical order of their parameter names,
            // business_type through version, with no separator; timestamp is epoch milliseconds.
            String sign = businessType + callback + operatorAppId + clientType + format + timestamp + version;

            String sig = RsaUtil.signToBase64(sign, codeUrl, SignAlgorithm.SHA1withRSA);

            params.put("sign", sig);

            this.setParams(params);
        } catch (JSONException e) {
            // JSON errors map to PREFETCH_FAILED, any other failure such as one from signing to
            // OTHER_ERROR.
            throw ErrorCodes.PREFETCH_FAILED.withMessage("json 存储异常");
        } catch (Exception e) {
            throw ErrorCodes.OTHER_ERROR.withMessage("签名异常");
        }
    }
}
