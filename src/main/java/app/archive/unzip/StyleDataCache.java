package app.archive.unzip;

import android.content.Context;

import org.json.JSONObject;

import com.amap.api.maps.AMapException;

import java.util.HashMap;
import java.util.Map;

/**
 * Downloads the style data of a style id; a stored Last-Modified value is sent along so that the
 * server can answer "not modified" (no data).
 */
public final class StyleDataCache extends AbstractProtocolHandler<String, Object> {
    /**
     * Downloaded bytes (null when not modified) and the server's Last-Modified.
     */
    public static final class StyleData {
        public byte[] data;
        public String lastModified;
    }

    private final boolean dataFile;
    private String styleId;
    private String lastModified;
    private StyleData result;

    public StyleDataCache(Context context, String data) {
        this(context, data, false);
    }

    public StyleDataCache(Context context, String data, boolean dataFile) {
        super(context, data);
        this.dataFile = dataFile;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public void setStyleKey(String styleId) {
        setStyleId(styleId);
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public Object fetch() throws AMapException {
        return getData();
    }

    @Override
    protected String getUrl() {
        return NetworkClient.serverBase + "/v4/map/styles";
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("key", AppUtils.getAppKey());
        params.put("styleid", styleId == null ? "" : styleId);
        params.put("type", dataFile ? "data" : "extra");
        if (lastModified != null) {
            params.put("lastModified", lastModified);
        }
        return params;
    }

    @Override
    protected JSONObject toJson(NetworkClient.NetworkResponse response) {
        result = new StyleData();
        if (response.errorMessage == null) {
            result.data = response.data;
            result.lastModified = response.headers.get("Last-Modified");
        }
        return new JSONObject();
    }

    @Override
    protected Object parseJson(JSONObject data) {
        return result;
    }
}
