/*
 * Requests the city list with the app key and a fixed operation type. It parses the JSON answer
 * into provinces and writes the same JSON text to the storage directory. Parsing comes before
 * saving, so an answer that fails to parse throws and never replaces the stored copy.
 */
package app.archive.unzip;

import android.content.Context;

import com.amap.api.maps.AMapException;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the offline city list from the offline-map service and keeps it as
 * &lt;storage&gt;offlinemapv4.png, the copy the engine reads first at its next start.
 */
public final class CityListLoader extends ConfigLoader {
    /**
     * Kept apart from mContext so that attach can change where the list is saved without changing
     * the parsing context.
     */
    private Context storageContext;

    public CityListLoader(Context context, String data) {
        super(context, data);
        storageContext = context;
    }

    /** The context whose storage keeps the loaded list. */
    public void attach(Context context) {
        storageContext = context;
    }

    @Override
    protected String getUrl() {
        return NetworkClient.serverBase + "/v3/offlinemap/list";
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("key", AppUtils.getAppKey());
        params.put("opertype", "offlinemap_with_province_vfour");
        return params;
    }

    @Override
    protected Object parseJson(JSONObject data) throws AMapException {
        // A body that is not JSON arrives here as null (see ConfigLoader.toJson) and becomes
        // ERROR_UNKNOWN, as does a parse failure.
        if (data == null) {
            throw new AMapException(AMapException.ERROR_UNKNOWN);
        }
        String json = data.toString();
        List<?> provinces;
        try {
            provinces = JsonUtil.parseProvinceList(json, mContext);
        } catch (org.json.JSONException e) {
            throw new AMapException(AMapException.ERROR_UNKNOWN);
        }
        String dir = AppUtils.getStorageDir(storageContext);
        // An empty storage path skips saving, and the parsed list is still returned.
        if (dir.length() > 0) {
            try {
                // The file holds the UTF-8 JSON text of the answer.
                FileOutputStream out = new FileOutputStream(new File(dir + "offlinemapv4.png"));
                try {
                    out.write(json.getBytes("UTF-8"));
                } finally {
                    out.close();
                }
            } catch (Exception e) {
                // A write failure is only logged; the caller still gets the provinces.
                ErrorLogger.logError(e, "CityListLoader", "save");
            }
        }
        return provinces;
    }
}
