package app.archive.unzip;

import android.content.Context;

import com.amap.api.maps.AMapException;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Downloads the texture archive of a custom style by style id.
 */
public final class TextureRequest extends AbstractProtocolHandler<String, Object> {
    /**
     * The texture bytes, or null when the server had none.
     */
    public static final class Result {
        public byte[] data;
    }

    private String styleId;
    private byte[] body;

    public TextureRequest(Context context, String data) {
        super(context, data);
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public Object makeRequest() throws AMapException {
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
        params.put("type", "texture");
        return params;
    }

    @Override
    protected JSONObject toJson(NetworkClient.NetworkResponse response) {
        body = response.errorMessage == null ? response.data : null;
        return new JSONObject();
    }

    @Override
    protected Object parseJson(JSONObject data) {
        Result result = new Result();
        result.data = body;
        return result;
    }
}
