package cc.quicklogin.sdk.prelogin;

import android.content.Context;
import android.text.TextUtils;

import cc.quicklogin.sdk.callback.TokenCallback;
import cc.quicklogin.sdk.callback.TokenResult;
import cc.quicklogin.sdk.digest.ConfigStore;
import cc.quicklogin.sdk.digest.ResponseParser;
import cc.quicklogin.sdk.model.SdkInfo;
import app.device.error.ErrorCodes;

import cn.com.chinatelecom.account.sdk.CtAuth;
import cn.com.chinatelecom.account.sdk.CtSetting;
import cn.com.chinatelecom.account.sdk.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public class CtPreLogin {
    private static volatile CtPreLogin sInstance;

    private final Context appContext;
    private String serviceType = "3";
    private String channel;
    private String appId;
    private String appSecret;

    private CtPreLogin(Context context, String channel) {
        appContext = context.getApplicationContext();
        this.channel = channel;
        initSdk(context);
    }

    /**
     * The first Context and channel win; later arguments are ignored.
     */
    public static CtPreLogin getInstance(Context context, String channel) {
        if (sInstance == null) {
            sInstance = new CtPreLogin(context, channel);
        }
        return sInstance;
    }

    /**
     * serviceType becomes "1" even when parsing fails. CtAuth is initialised only when app info
     * parses; otherwise appId stays empty.
     */
    private void initSdk(Context context) {
        String json = ConfigStore.getInstance(context).getCt1Info();
        serviceType = "1";
        SdkInfo info = ResponseParser.parseAppInfo(json);
        if (info != null) {
            appId = info.getAppId();
            appSecret = info.getAppKey();
            CtAuth.getInstance().init(context, appId, appSecret, true);
        }
    }

    /**
     * Initialisation is retried once while appId is empty. If it is still empty, acb gets
     * PREFETCH_FAILED, so acb must not be null.
     */
    public void requestPreLogin2(final TokenCallback acb, int timeoutMs) {
        if (TextUtils.isEmpty(appId)) {
            initSdk(appContext);
        }
        if (TextUtils.isEmpty(appId)) {
            acb.onError(ErrorCodes.PREFETCH_FAILED.withMessage("电信预取号失败，原因：电信SDK初始化失败，请检查是否开通了电信一键登录权限。"));
            return;
        }
        CtAuth.getInstance().requestPreLogin(new CtSetting(timeoutMs, timeoutMs, timeoutMs), new ResultListener() {
            @Override
            public void onResult(String result) {
                // CT SDK reply: {result, msg, data{accessCode, number, expiredTime}}; 0 is success.
                try {
                    JSONObject json = new JSONObject(result);
                    JSONObject data = json.optJSONObject("data");
                    if (json.optInt("result", -1) != 0 || data == null) {
                        acb.onError(ErrorCodes.PREFETCH_FAILED.withMessage("电信预取号失败，原因：" + json.optInt("result", -1) + "，" + json.optString("msg")));
                        return;
                    }
                    TokenResult r = new TokenResult();
                    r.setToken(data.optString("accessCode") + "3");
                    r.setMobile(data.optString("number"));
                    r.setExpiredTime(data.optInt("expiredTime", 3600));
                    r.setOperatorType(3);
                    r.setCode(ErrorCodes.SUCCESS.getCode());
                    r.setOperatorAppId(appId);
                    acb.onSuccess(r);
                } catch (JSONException e) {
                    acb.onError(ErrorCodes.PREFETCH_FAILED.withMessage("电信预取号失败，原因：电信返回结果异常"));
                }
            }
        });
    }
}
