package com.ixlania.chat.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.bean.ChatUserInfo;

import lib.json.core.JsonConverter;

import java.util.LinkedHashMap;
import java.util.Map;

public class ParamSigner {
    /**
     * Mutates the caller's map in place: adds t_token only when non-empty, then channel, fixed
     * version fields and tokenId, and returns the encrypted JSON. Any exception yields "".
     */
    public static String buildEncryptedParams(Map params) {
        try {
            if (!TextUtils.isEmpty(AppManager.getInstance().getToken()))
                params.put("t_token", AppManager.getInstance().getToken());
            if (!TextUtils.isEmpty(AppManager.getInstance().getChannelId())) {
                params.put("channel_id", AppManager.getInstance().getChannelId());
            }
            params.put("version_id", "4.1.1");
            params.put("version_code", Integer.toString(411));
            params.put("majia", "ixlania");

            params.put("imei", AppManager.getInstance().getAppVersion());
            params.put("ip", AppManager.getInstance().getDeviceId());
            params.put("tokenId", getUserIdString());

            String json = JsonConverter.toJson(params);
            // 日志中不输出 t_token
            Map loggedParams = new LinkedHashMap(params);
            loggedParams.remove("t_token");
            LogUtils.d("加密前接口参数getParam: ", JsonConverter.toJson(loggedParams));
            LogUtils.d("加密后接口参数: ", ParamCipher.encrypt(json));
            return ParamCipher.encrypt(json);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * z is used only in the error log. Adds only token and tokenId, not the version fields.
     */
    public static String buildSignedParams(Map<String, Object> params, boolean z) {
        try {
            if (!TextUtils.isEmpty(AppManager.getInstance().getToken())) {
                params.put("t_token", AppManager.getInstance().getToken());
            }
            params.put("tokenId", getUserIdString());
            return ParamCipher.encrypt(JsonConverter.toJson(params));
        } catch (Exception e) {
            e.printStackTrace();
            StubLogger.logError("res==: " + z);
            return "";
        }
    }

    /**
     * Returns "0" when there is no manager, no user or a negative t_id; t_id 25 gives "25".
     */
    private static String getUserIdString() {
        if (AppManager.getInstance() != null) {
            ChatUserInfo userInfo = AppManager.getInstance().getUserInfo();
            if (userInfo != null && userInfo.t_id >= 0) {
                return String.valueOf(userInfo.t_id);
            } else {
                return "0";
            }
        } else {
            return "0";
        }
    }

}
