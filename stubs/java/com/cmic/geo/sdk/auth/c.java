// Stand-in for the China Mobile quick-login SDK (not served): the pre-get (masked number) step.
package com.cmic.geo.sdk.auth;

import android.content.Context;

import com.cmic.geo.sdk.a_2;
import com.cmic.geo.sdk.e.k;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Pre-get: with a valid appid and a China Mobile SIM it takes a phone scrip for the SIM's number
 * (system property "quicklogin.phone"), keeps it and the masked number, and answers 103000 with
 * securityphone; otherwise 103414 (appid invalid) or 200048 (not a China Mobile SIM).
 */
public class c {
    private static c instance;
    private final Context context;

    private c(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized c getInstance(Context context) {
        if (instance == null) {
            instance = new c(context);
        }
        return instance;
    }

    private void a(a_2 request) {
        GenAuthnHelper helper = GenAuthnHelper.getInstance(context);
        String failure = check(context, request);
        if (failure != null) {
            helper.callBackResult(failure, "103414".equals(failure) ? "appid非法" : "非移动卡", request, null);
            return;
        }
        String securityPhone = mask(System.getProperty("quicklogin.phone", "13800000000"));
        k.a("phonescrip", UUID.randomUUID().toString().replace("-", ""));
        k.a("securityphone", securityPhone);
        k.a("operatortype", "1");
        JSONObject result = new JSONObject();
        try {
            result.put("securityphone", securityPhone);
        } catch (JSONException ignored) {
        }
        helper.callBackResult("103000", "success", request, result);
    }

    /** null when the request may go on, else the result code. */
    static String check(Context context, a_2 request) {
        if (request.b("appid").isEmpty()) {
            return "103414";
        }
        return AuthnHelperCore.operatorType(context) == 1 ? null : "200048";
    }

    static String mask(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }
}
