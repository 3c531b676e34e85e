// Stand-in for the China Mobile quick-login SDK (not served): the base of GenAuthnHelper.
package com.cmic.geo.sdk.auth;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;

import com.cmic.geo.sdk.a_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills a token request with its app credentials and action, reads the SIM's carrier and the
 * network type, and hands results to the listener waiting for the request's traceId.
 */
public class AuthnHelperCore {
    protected final Context context;

    protected AuthnHelperCore(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Called by the SDK's users through reflection: fills the request for action (preGetMobile or loginAuth). */
    private void a(a_2 request, String appId, String appKey, String action, int authType, GenTokenListener listener) {
        request.a("appid", appId == null ? "" : appId);
        request.a("appkey", appKey == null ? "" : appKey);
        request.a("method", action);
        request.a("authtype", authType);
    }

    /** {operatortype: 1 China Mobile, 2 Unicom, 3 Telecom, 0 unknown; networktype: 0 none, 1 mobile data, 2 wifi}. */
    public JSONObject getNetworkType(Context context) {
        JSONObject result = new JSONObject();
        try {
            result.put("operatortype", String.valueOf(operatorType(context)));
            result.put("networktype", String.valueOf(networkType(context)));
        } catch (JSONException ignored) {
        }
        return result;
    }

    static int operatorType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String simOperator = tm == null ? "" : tm.getSimOperator();
        switch (simOperator == null ? "" : simOperator) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return 1;
            case "46001": case "46006": case "46009":
                return 2;
            case "46003": case "46005": case "46011":
                return 3;
            default:
                return 0;
        }
    }

    private static int networkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = cm == null || cm.getActiveNetwork() == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) {
            return 0;
        }
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? 2 : 1;
    }
}
