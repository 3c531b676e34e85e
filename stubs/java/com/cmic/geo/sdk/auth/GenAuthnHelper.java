// Stand-in for the China Mobile quick-login SDK (not served): its entry point.
package com.cmic.geo.sdk.auth;

import android.content.Context;

import com.cmic.geo.sdk.a_2;
import com.cmic.geo.sdk.e.e;

import org.json.JSONException;
import org.json.JSONObject;

public class GenAuthnHelper extends AuthnHelperCore {
    private static GenAuthnHelper instance;

    private GenAuthnHelper(Context context) {
        super(context);
    }

    public static synchronized GenAuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new GenAuthnHelper(context);
        }
        return instance;
    }

    /** Gives the listener waiting for the request's traceId its result (once), with resultCode and desc set. */
    public void callBackResult(String resultCode, String desc, a_2 request, JSONObject result) {
        GenTokenListener listener = e.d(request.b("traceId"));
        if (listener == null) {
            return;
        }
        JSONObject out = result != null ? result : new JSONObject();
        try {
            out.put("resultCode", resultCode);
            out.put("desc", desc);
            out.put("traceId", request.b("traceId"));
        } catch (JSONException ignored) {
        }
        listener.onGetTokenComplete(request.c("SDKRequestCode"), out);
    }
}
