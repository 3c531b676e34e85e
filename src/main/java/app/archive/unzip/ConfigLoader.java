package app.archive.unzip;

import android.content.Context;

import com.amap.api.maps.AMapException;

import org.json.JSONObject;

/**
 * A protocol request whose answer is a configuration object.
 */
public abstract class ConfigLoader extends AbstractProtocolHandler<String, Object> {
    public ConfigLoader(Context context, String data) {
        super(context, data);
    }

    /**
     * The answer's body as JSON, or null when it is not JSON.
     */
    @Override
    protected JSONObject toJson(NetworkClient.NetworkResponse response) {
        try {
            return new JSONObject(ByteCodec.decodeUtf8(response.data));
        } catch (Exception e) {
            return null;
        }
    }

    public final Object fetchResult() throws AMapException {
        return getData();
    }
}
