/*
 * Converts server response text into SDK model objects and stores configuration. The parse methods
 * read a JSON string with optString and return null for empty input or text that is not a JSON
 * object. saveConfig decrypts the configuration with AES in ECB mode, keyed by
 * Md5Helper.generateToken. It then writes the fields into ConfigStore and the given
 * QuickLoginStore. The two select methods pick an embedded hex ciphertext by index and decrypt it
 * with the same key.
 */
package cc.quicklogin.sdk.digest;

import app.device.util.AesUtils;
import app.device.util.Md5Helper;
import app.device.util.QuickLoginStore;
import app.device.util.WebdidLogger;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import cc.quicklogin.sdk.model.ConfigInfo;
import cc.quicklogin.sdk.model.CredentialInfo;
import cc.quicklogin.sdk.model.SdkConfig;
import cc.quicklogin.sdk.model.SdkInfo;

/**
 * Response Parser
 **/
public class ResponseParser {

    /**
     * Each setter is filled from the JSON key beside it, not the one its name suggests; for
     * example, appId goes to setAppKey and publicKey to setAppId. Absent keys give empty strings.
     */
    public static SdkConfig parseSdkConfig(String result) {
        if (TextUtils.isEmpty(result)) return null;
        try {
            JSONObject object = new JSONObject(result);
            SdkConfig sdkConfig = new SdkConfig();
            sdkConfig.setAppKey(object.optString("appId"));
            sdkConfig.setAuthUrl(object.optString("appKey"));
            sdkConfig.setOperatorType(object.optString("businessType"));
            sdkConfig.setSdkVersion(object.optString("clientType"));
            sdkConfig.setApiVersion(object.optString("version"));
            sdkConfig.setResponseType(object.optString("format"));
            sdkConfig.setScripId(object.optString("callback"));
            sdkConfig.setDeviceInfo(object.optString("privateKey"));
            sdkConfig.setAppId(object.optString("publicKey"));
            return sdkConfig;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Indexes 0 to 3 pick their own ciphertext and any other index picks the last one; foo must
     * not be null, because its length is read.
     */
    public static String selectKey(String foo, int keyIndex) {
        String encryptedData;
        if (keyIndex == 0) {
            encryptedData = "2818E6AEFA3AE39978A001C35C8A39B1";
        } else if (keyIndex == 1) {
            encryptedData = "84A9D35D4DAC18966FB25A69A34A4684";
        } else if (keyIndex == 2) {
            encryptedData = "FB4C5CADBCC4EA998EDA53D2111B64BC89039414A00F4D4D0045EBE375267ABA";
        } else if (keyIndex == 3) {
            encryptedData = "FB4C5CADBCC4EA998EDA53D2111B64BCF6C466DDE96B20A99FF9E8E85B2C06CD";
        } else {
            encryptedData = "DJCDBCC4EA92818E6AEFA3AE39978A001C35C8A39B196B20A99FF9E8E85B2C06CD";
        }
        if (foo.length() > 0) {
            foo.concat(encryptedData);
        }
        return AesUtils.decryptEcb(encryptedData, Md5Helper.generateToken());
    }

    public static void saveConfig(Context context, String encryptedConfig, QuickLoginStore quickLoginStore) throws JSONException {
        // If the decrypted text is not a JSON object, the JSONObject constructor throws and the
        // method stops before any value is stored.
        String decryptConfig = AesUtils.decryptEcb(encryptedConfig, Md5Helper.generateToken());
        WebdidLogger.debug(decryptConfig);
        JSONObject object = new JSONObject(decryptConfig);
        ConfigStore configStore = ConfigStore.getInstance(context);
        // These four values are stored on every call, whatever the status; absent keys give
        // version 2, an empty auth, uas "1" and onType "2".
        configStore.setConfigVersion(object.optInt("configVersion", 2));
        quickLoginStore.setAuth(object.optString("auth", ""));

        String statusType = object.optString("status", "2");
        configStore.setUaidSwitch(object.optString("uas", "1"));
        configStore.setOnType(object.optString("onType", "2"));

        // Carrier entries, the lifetime and the init flag are written only for status "2", which
        // is also the default when status is absent.
        if ("2".equals(statusType)) {
            String operatorInfo = object.optString("operator", "");
            // Empty entries are skipped, so a value from an earlier response stays in ConfigStore
            // rather than being blanked.
            if (!TextUtils.isEmpty(operatorInfo)) {
                configStore.setOperatorInfo(operatorInfo);
            }
            String moblieInfo = object.optString("cm", "");
            if (!TextUtils.isEmpty(moblieInfo)) {
                configStore.setCmInfo(moblieInfo);
            }
            String unicomInfo = object.optString("cu", "");
            if (!TextUtils.isEmpty(unicomInfo)) {
                configStore.setCuInfo(unicomInfo);
            }
            String telecomInfo = object.optString("ct", "");
            if (!TextUtils.isEmpty(telecomInfo)) {
                configStore.setCtInfo(telecomInfo);
            }
            String cm1Info = object.optString("cm1", "");
            if (!TextUtils.isEmpty(cm1Info)) {
                configStore.setCm1Info(cm1Info);
            }
            String cm2Info = object.optString("cm2", "");
            if (!TextUtils.isEmpty(cm2Info)) {
                configStore.setCm2Info(cm2Info);
            }
            String ct1Info = object.optString("ct1", "");
            if (!TextUtils.isEmpty(ct1Info)) {
                configStore.setCt1Info(ct1Info);
            }
            String ct2Info = object.optString("ct2", "");
            if (!TextUtils.isEmpty(ct2Info)) {
                configStore.setCt2Info(ct2Info);
            }
            String ct3Info = object.optString("ct3", "");
            if (!TextUtils.isEmpty(ct3Info)) {
                configStore.setCt3Info(ct3Info);
            }
            String fallbackConfig = object.optString("sconfig", "");
            if (!TextUtils.isEmpty(fallbackConfig)) {
                configStore.setSconfigInfo(fallbackConfig);
            }
            String securityParamsConfig = object.optString("sw", "");
            if (!TextUtils.isEmpty(securityParamsConfig)) {
                configStore.setSwInfo(securityParamsConfig);
            }
            // exp is the lifetime in minutes that isConfigExpired reads, and 10 when absent. The
            // init flag is set last, after every entry of this response is written.
            configStore.setConfigExp(object.optInt("exp", 10));
            configStore.setConfigInit(true);
        }
    }

    /**
     * Maps appId and appKey directly, then puts pname, pmd5, aname and aversion into token,
     * secret, sign and scope; absent keys give empty strings.
     */
    public static SdkInfo parseAppInfo(String result) {
        if (TextUtils.isEmpty(result)) return null;
        try {
            JSONObject object = new JSONObject(result);
            SdkInfo sdkInfo = new SdkInfo();
            sdkInfo.setAppId(object.optString("appId"));
            sdkInfo.setAppKey(object.optString("appKey"));
            sdkInfo.setToken(object.optString("pname"));
            sdkInfo.setSecret(object.optString("pmd5"));
            sdkInfo.setSign(object.optString("aname"));
            sdkInfo.setScope(object.optString("aversion"));
            return sdkInfo;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * cm goes to the username and ct to the password, with "2" and "3" used when those keys are
     * absent.
     */
    public static CredentialInfo parseCarrierCodes(String result) {
        if (TextUtils.isEmpty(result)) return null;
        try {
            JSONObject object = new JSONObject(result);
            CredentialInfo credentialInfo = new CredentialInfo();
            credentialInfo.setUsername(object.optString("cm", "2"));
            credentialInfo.setPassword(object.optString("ct", "3"));
            return credentialInfo;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Indexes 0, 2 and 3 keep the default ciphertext and 1 picks the long one. Any other index
     * decrypts foo itself; for example, keyIndex 5 uses foo as the ciphertext.
     */
    public static String selectSignKey(String foo, int keyIndex) {
        String encryptedData = "FB4C5CADBCC4EA998EDA53D2111B64BC89039414A00F4D4D0045EBE375267ABA";
        if (keyIndex == 0) {
        } else if (keyIndex == 1) {
            encryptedData = "7AAD2A661664026FC331CD8CC89DDC9DA5078352A862318AD7248D0A1C6371E86C3837E9A2EC8417ABED8C9B5E508CC585ED9E85C5BCA02566BB2125CD5E9B420A48B3D53558FC3CD5B8D5C1AAAD1E26A485A55668AB4FC4962A472C27F1428EC28947385A5FA90A9FA8D3DEE4B18AE0900AFA93B352F94671FF40CED7C1F430BDE59A6F98D97C84A5AE01376C7DCC8C4EB88AFC55BBB5E97208802F26CEA202E34FAD3D3894E09AB0D8FF3DE502938663A4F5EB0F87B60838C5FE42374D19701128346CF9DFDC1122F12DC23927B5A5787BA3F24BC30A2E82DC0BB6E7E420B4";
        } else {
            if (!(keyIndex == 2 || keyIndex == 3)) {
                encryptedData = foo;
            }
        }

        if (foo.length() > 0) {
            foo.concat("7AAD2A661664026FC331CD8CC89DDC9DA5078352A862318AD7248D0A1C6371E86C3837E9A2EC8417ABED8C9B5E508CC585ED9E85C5BCA02566BB2125CD5E9B420A48B3D53558FC3CD5B8D5C1AAAD1E26A485A55668AB4FC4962A472C27F1428EC28947385A5FA90A9FA8D3DEE4B18AE0900AFA93B352F94671FF40CED7C1F430BDE59A6F98D97C84A5AE01376C7DCC8C4EB88AFC55BBB5E97208802F26CEA202E34FAD3D3894E09AB0D8FF3DE502938663A4F5EB0F87B60838C5FE42374D19701128346CF9DFDC1122F12DC23927B5A5787BA3F24BC30A2E82DC0BB6E7E420B4");
        }
        return AesUtils.decryptEcb(encryptedData, Md5Helper.generateToken());
    }

    /**
     * mas becomes the name and maa the value, each "0" when absent.
     */
    public static ConfigInfo parseAuthLimits(String result) {
        if (TextUtils.isEmpty(result)) return null;
        try {
            JSONObject object = new JSONObject(result);
            ConfigInfo configInfo = new ConfigInfo();
            configInfo.setName(object.optString("mas", "0"));
            configInfo.setValue(object.optString("maa", "0"));
            return configInfo;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
