/*
 * Reads the operator and network type from the JSON that the carrier authentication helper returns
 * for the device's current network.
 */
package cc.quicklogin.sdk.digest;

import android.content.Context;

import com.cmic.geo.sdk.auth.GenAuthnHelper;

import org.json.JSONObject;

import cc.quicklogin.sdk.open.OpenResult;

public class NetworkUtil {

    public static OpenResult getOperatorType(Context context) {
        JSONObject networkInfoJson = GenAuthnHelper.getInstance(context).getNetworkType(context);
        // A missing operatortype gives "0"; text that does not parse as an int, or any failure in
        // fromCode, ends in UNKNOWN.
        String operatorType = networkInfoJson.optString("operatortype", String.valueOf(0));
        try {
            return OpenResult.fromCode(Integer.parseInt(operatorType));
        } catch (Exception e) {
            return OpenResult.UNKNOWN;
        }
    }

    public static String getNetworkTypeCode(Context context) {
        JSONObject networkInfoJson = GenAuthnHelper.getInstance(context).getNetworkType(context);
        return networkInfoJson.optString("networktype", "0");
    }

}
