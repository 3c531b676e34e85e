package app.archive.unzip;

import android.content.Context;

import com.amap.api.maps.AMapException;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the offline-map service for the current city-list version; the answer becomes
 * {@link OfflineMapManager2#currentVersion}, and the result is enabled when it is newer than the
 * version asked about.
 */
public final class UpdateChecker extends ConfigLoader {
    public UpdateChecker(Context context, String version) {
        super(context, version);
    }

    @Override
    protected String getUrl() {
        return NetworkClient.serverBase + "/v3/offlinemap/version";
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("key", AppUtils.getAppKey());
        params.put("mapver", mData);
        return params;
    }

    @Override
    protected Object parseJson(JSONObject data) throws AMapException {
        if (data == null || !"1".equals(data.optString("status"))) {
            throw new AMapException(AMapException.ERROR_UNKNOWN);
        }
        String version = data.optString("version");
        StateHolder result = new StateHolder();
        result.setLabel(version);
        result.setEnabled(version.compareTo(mData) > 0);
        if (version.length() > 0) {
            OfflineMapManager2.currentVersion = version;
        }
        return result;
    }
}
