// Stand-in for the China Telecom account SDK (not served): init and pre-login (masked number + access code).
package cn.com.chinatelecom.account.sdk;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Pre-login answers on its own thread: -10001 when init had no appId, -10002 when the SIM is not
 * China Telecom's, else 0 with a new access code for the SIM's number (system property
 * "quicklogin.phone", masked), valid 3600 s.
 */
public class CtAuth {
    private static final CtAuth instance = new CtAuth();
    private Context context;
    private String appId;

    public static CtAuth getInstance() {
        return instance;
    }

    public void init(Context context, String appId, String appSecret, boolean debug) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    public void requestPreLogin(CtSetting setting, final ResultListener listener) {
        final JSONObject result = new JSONObject();
        try {
            if (appId == null || appId.isEmpty()) {
                result.put("result", -10001).put("msg", "未初始化或appId为空");
            } else if (!isTelecomSim()) {
                result.put("result", -10002).put("msg", "非电信卡");
            } else {
                String phone = System.getProperty("quicklogin.phone", "18900000000");
                JSONObject data = new JSONObject();
                data.put("accessCode", UUID.randomUUID().toString().replace("-", ""));
                data.put("number", phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
                data.put("expiredTime", 3600);
                data.put("operatorType", "CT");
                result.put("result", 0).put("msg", "成功").put("data", data);
            }
        } catch (JSONException ignored) {
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result.toString());
            }
        }).start();
    }

    private boolean isTelecomSim() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String simOperator = tm == null ? null : tm.getSimOperator();
        return "46003".equals(simOperator) || "46005".equals(simOperator) || "46011".equals(simOperator);
    }
}
