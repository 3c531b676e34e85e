package cc.quicklogin.sdk.prelogin;

import app.device.util.AesUtils;
import app.device.util.Md5Helper;
import app.device.util.WebdidLogger;

import android.content.Context;

import cc.quicklogin.sdk.digest.ConfigStore;
import cc.quicklogin.sdk.digest.ResponseParser;
import cc.quicklogin.sdk.digest.RsaUtil;
import cc.quicklogin.sdk.digest.Sha1Digest;
import cc.quicklogin.sdk.digest.SignAlgorithm;
import cc.quicklogin.sdk.model.HttpInfo;
import cc.quicklogin.sdk.model.OperatorInfo;
import cc.quicklogin.sdk.model.SdkConfig;
import cc.quicklogin.sdk.open.OpenResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PreAuthRequestKt {

    /**
     * Only the OperatorInfo slot matching result is filled; the CT case delegates to
     * fillPreAuthRequest with bussinessType 1.
     */
    public static OperatorInfo buildCarrierRequest(Context context, String authUrl, OpenResult result) {

        ConfigStore configStore = ConfigStore.getInstance(context);
        OperatorInfo operatorInfo = new OperatorInfo();
        switch (result) {
            case CM:
                SdkConfig sdkConfig = ResponseParser.parseSdkConfig(configStore.getCmInfo());
                if (sdkConfig == null) {
                    WebdidLogger.debug("移动预取号未获取到配置信息，使用SDK默认配置信息");
                    sdkConfig = new SdkConfig();
                }
                HttpInfo cm = new HttpInfo();
                try {
                    cm.setUrl("https://verify.cmpassport.com/h5/getMobile");
                    cm.setMethod("post");
                    // SdkConfig getters take a slot index: this branch reads 0, CU reads 2, and CT
                    // reads 1.
                    String appid = sdkConfig.getAppKey(0);
                    String urlCM = sdkConfig.getAuthUrl(0);
                    String businessType = sdkConfig.getOperatorType(0);
                    String apiVersion = sdkConfig.getApiVersion(0);
                    JSONObject header = new JSONObject();
                    String traceId = UUID.randomUUID().toString();
                    // Produces a 17-digit stamp (4 year, 2 each for month, day, hour, minute and
                    // second, 3 for milliseconds); Locale.US keeps the digits ASCII on any device
                    // locale.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US);
                    String timeStamp = dateFormat.format(new Date());
                    // The concatenation order fixes the MD5 input; traceId appears twice, once
                    // standing for traceid and once for msgId.
                    String signBeforeEncrypt = appid + businessType + traceId + timeStamp + traceId + apiVersion + urlCM;
                    String sign = Md5Helper.md5(signBeforeEncrypt);
                    header.put("version", apiVersion);
                    header.put("timestamp", timeStamp);
                    header.put("appId", appid);
                    header.put("businessType", businessType);
                    header.put("traceid", traceId);
                    header.put("sign", sign);
                    // msgId reuses the traceId, so the signed string contains the same UUID twice.
                    header.put("msgId", traceId);
                    cm.setBody(header.toString());
                } catch (
                        JSONException ignored) {

                }
                cm.setContentType("application/json");
                operatorInfo.setCm(cm);
                break;
            case CU:
                SdkConfig cuConfig = ResponseParser.parseSdkConfig(configStore.getCuInfo());
                if (cuConfig == null) {
                    WebdidLogger.debug("联通预取号未获取到配置信息，使用SDK默认配置信息");
                    cuConfig = new SdkConfig();
                }
                HttpInfo cu = new HttpInfo();

                try {
                    cu.setUrl("https://opencloud.wostore.cn/openapi/netuid/preGetMobile/v1");
                    cu.setMethod("post");
                    String cuAppId = cuConfig.getAppKey(2);
                    String responseType = cuConfig.getResponseType(2);
                    String cuClientType = cuConfig.getSdkVersion(2);
                    String apiVersion = cuConfig.getApiVersion(2);
                    String operatoryType = "CU";
                    // Epoch milliseconds as a decimal string, unlike the formatted date used by
                    // CM.
                    String timestamp = String.valueOf(System.currentTimeMillis());
                    // Signed order differs from the body order, and cuAppId and apiVersion are
                    // signed but sent as headers rather than body fields.
                    String sign = cuAppId + cuClientType + responseType + operatoryType + timestamp + apiVersion;
                    String md5Sign = Md5Helper.md5(sign);
                    StringBuilder cuBody = new StringBuilder();
                    cuBody.append("client_type=").append(cuClientType).append("&");
                    cuBody.append("format=").append(responseType).append("&");
                    cuBody.append("operatortype=").append(operatoryType).append("&");
                    cuBody.append("timeStamp=").append(timestamp).append("&");
                    cuBody.append("sign=").append(md5Sign);
                    cu.setBody(cuBody.toString());
                    Map<String, String> cuHead = new HashMap<>();
                    cuHead.put("version", apiVersion);
                    cuHead.put("client_id", cuAppId);
                    cu.setHeader(cuHead);
                    cu.setContentType("application/x-www-form-urlencoded");
                    // setCu runs inside the try, so any exception leaves operatorInfo with no CU
                    // request.
                    operatorInfo.setCu(cu);
                } catch (
                        Exception ignored) {

                }
                break;
            case CT:
                SdkConfig ctConfig = ResponseParser.parseSdkConfig(configStore.getCtInfo());
                operatorInfo = fillPreAuthRequest(operatorInfo, ctConfig, 1);
                break;
        }
        return operatorInfo;
    }

    /**
     * Fills the CT slot of the passed OperatorInfo and returns that same instance. bussinessType
     * selects the getSdkVersion slot, and the value 3 also adds "&bussinessType=qhx" to the
     * encrypted parameters.
     */
    public static OperatorInfo fillPreAuthRequest(OperatorInfo operatorInfo, SdkConfig sdkConfig, int bussinessType) {
        if (sdkConfig == null) {
            WebdidLogger.debug("电信预取号未获取到配置信息，使用SDK默认配置信息");
            sdkConfig = new SdkConfig();
        }
        HttpInfo ct = new HttpInfo();
        try {
            ct.setUrl("https://id6.me/auth/preauth.do");
            ct.setMethod("post");
            String appid = sdkConfig.getAppKey(1);
            String authKey = sdkConfig.getAuthUrl(1);
            String responseType = sdkConfig.getResponseType(1);
            String ctVersion = sdkConfig.getApiVersion(1);
            String clienttype = sdkConfig.getSdkVersion(bussinessType);
            // The RSA public key is read from getAppId(1) and used as given.
            String ctPublickey = sdkConfig.getAppId(1);
            // Random AES key; kept on the request so the response can be decrypted later
            String keyStr = AesUtils.randomString();
            ct.setExtra(keyStr);
            String millisecond = String.valueOf(System.currentTimeMillis());
            // The AES key is RSA-encrypted with the public key and hex-encoded, so the server can
            // recover it to encrypt its reply.
            String paramKey = RsaUtil.encryptHex(keyStr, ctPublickey, SignAlgorithm.RSA1024withRSA.getAlgorithm());
            // For timestamp T this gives "timeStamp=T" for most types, and
            // "timeStamp=T&bussinessType=qhx" when bussinessType is 3.
            String paramStrText = "timeStamp=" + millisecond + (bussinessType == 3 ? "&bussinessType=qhx" : "");
            // The IV is the 16 bytes of the literal "0000000000000000" in the platform charset.
            String paramStr = AesUtils.encryptCbc(paramStrText, keyStr, "0000000000000000".getBytes(), false);
            String desc = appid + clienttype + responseType + paramKey + paramStr + ctVersion;
            // HMAC-SHA1 is keyed with authKey from getAuthUrl(1), and the digest is hex-encoded;
            // the desc order above is the signed order.
            String sign = Sha1Digest.toHex(Sha1Digest.hmacSha1(desc, authKey));
            StringBuilder body = new StringBuilder();
            body.append("appId=").append(appid).append("&");
            body.append("clientType=").append(clienttype).append("&");
            body.append("format=").append(responseType).append("&");
            body.append("version=").append(ctVersion).append("&");
            body.append("paramKey=").append(paramKey).append("&");
            body.append("paramStr=").append(paramStr).append("&");
            body.append("sign=").append(sign);
            ct.setBody(body.toString());
            ct.setContentType("application/x-www-form-urlencoded");
            // setCt is the last step in the try, so any exception only logs and leaves
            // operatorInfo without a CT request, discarding the stored key.
            operatorInfo.setCt(ct);
        } catch (Exception e) {
            WebdidLogger.debug("电信预取号请求参数构建失败: " + e);
        }
        return operatorInfo;
    }
}
