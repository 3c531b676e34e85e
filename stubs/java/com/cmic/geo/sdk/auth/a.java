// Stand-in for the China Mobile quick-login SDK (not served): the login (scrip, then token) steps.
package com.cmic.geo.sdk.auth;

import android.content.Context;

import com.cmic.geo.sdk.a_2;
import com.cmic.geo.sdk.e.k;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class a {
    private static a instance;
    private final Context context;

    private a(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized a a(Context context) {
        if (instance == null) {
            instance = new a(context);
        }
        return instance;
    }

    /** Scrip step: the request's cached phonescrip, or a new one for the SIM. */
    public void b(a_2 request, b callback) {
        String failure = c.check(context, request);
        if (failure != null) {
            callback.a(failure, "103414".equals(failure) ? "appid非法" : "非移动卡", request, null);
            return;
        }
        if (request.b("phonescrip").isEmpty()) {
            request.a("phonescrip", UUID.randomUUID().toString().replace("-", ""));
            k.a("securityphone", c.mask(System.getProperty("quicklogin.phone", "13800000000")));
        }
        callback.a("103000", "success", request, null);
    }

    /** Token step: trades the request's scrip for a login token (the scrip is used up). */
    public void a(a_2 request, b callback) {
        String scrip = request.b("phonescrip");
        if (scrip.isEmpty()) {
            callback.a("103119", "scrip为空", request, null);
            return;
        }
        k.a("phonescrip", "");
        JSONObject result = new JSONObject();
        try {
            result.put("token", "STsid" + UUID.nameUUIDFromBytes((scrip + request.b("appid")).getBytes()).toString().replace("-", ""));
            result.put("securityphone", k.b("securityphone", ""));
        } catch (JSONException ignored) {
        }
        callback.a("103000", "success", request, result);
    }
}
