/*
 * Builds the key-authorization request on top of ConfigLoader. It supplies the URL under
 * NetworkClient.serverBase, form parameters carrying the app key and the "pro" extension, and a
 * parser that turns the JSON reply into a Result.
 */
package app.archive.unzip;

import android.content.Context;

import com.amap.api.maps.AMapException;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the key authorization service whether the key may use the pro (custom texture) features.
 */
public final class AuthRequest extends ConfigLoader {
    /**
     * The service's answer.
     */
    public static final class Result {
        public boolean authorized;
    }

    public AuthRequest(Context context, String data) {
        super(context, data);
    }

    @Override
    protected String getUrl() {
        return NetworkClient.serverBase + "/v3/iasdkauth";
    }

    @Override
    protected Map<String, String> getParams() {
        // A new map is built on each call. The key is "" when no context or manifest meta-data is
        // available.
        Map<String, String> params = new HashMap<>();
        params.put("key", AppUtils.getAppKey());
        params.put("resType", "json");
        params.put("encode", "UTF-8");
        params.put("ext", "pro");
        return params;
    }

    /**
     * Authorized only when status is "1".
     */
    @Override
    protected Object parseJson(JSONObject data) throws AMapException {
        // A null body is treated as an unknown error rather than a refusal. A missing status reads
        // as "" through optString, which yields not authorized.
        if (data == null) {
            throw new AMapException(AMapException.ERROR_UNKNOWN);
        }
        Result result = new Result();
        result.authorized = "1".equals(data.optString("status"));
        return result;
    }
}
