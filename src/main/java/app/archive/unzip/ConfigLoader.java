package app.archive.unzip;

import android.content.Context;

import com.amap.api.maps.AMapException;

/**
 * A protocol request whose answer is a configuration object.
 */
public abstract class ConfigLoader extends AbstractProtocolHandler<String, Object> {
    public ConfigLoader(Context context, String data) {
        super(context, data);
    }

    public final Object fetchResult() throws AMapException {
        return getData();
    }
}
