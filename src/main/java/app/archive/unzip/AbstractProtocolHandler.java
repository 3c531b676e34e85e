/*
 * Fetches data over the network and turns it into a typed result. getData goes ahead only when the
 * data given at construction is non-null; requestWithRetry then sends getUrl and getParams through
 * NetworkClient.request, and passes the response through toJson and then parseJson.
 */
package app.archive.unzip;

import android.content.Context;

import com.amap.api.maps.AMapException;

import java.util.Map;

import org.json.JSONObject;

public abstract class AbstractProtocolHandler<T, V> {
    /**
     * Number of attempts; zero or less makes getData return null without sending any request.
     */
    protected int retryCount = 3;
    protected Context mContext;
    protected T mData = null;

    public AbstractProtocolHandler(Context context, T data) {
        init(context, data);
    }

    private void init(Context context, T data) {
        this.mContext = context;
        this.mData = data;
    }

    protected abstract String getUrl();

    protected abstract Map<String, String> getParams();

    protected abstract JSONObject toJson(NetworkClient.NetworkResponse response);

    protected abstract V parseJson(JSONObject data) throws AMapException;

    private V requestWithRetry() throws AMapException {
        int err = 0;
        V t = null;
        NetworkClient.NetworkResponse response = null;
        // With retryCount 3, three failures end the loop; the last one throws AMapException if a
        // response with an errorMessage is held, otherwise null is returned.
        while (err < retryCount) {
            try {
                response = NetworkClient.request(mContext, AppUtils.getRequestInfo(), getUrl(), getParams());
                // A failure in toJson or parseJson also counts as a failed attempt and triggers a
                // retry.
                t = parseJson(toJson(response));
                break;
            } catch (Throwable e) {
                ErrorLogger.logException(e, "AbstractProtocalHandler", "getDataMayThrow AMapException");
                e.printStackTrace();
                err++;
                if (err >= retryCount) {
                    if (response != null && response.errorMessage != null) {
                        throw new AMapException(response.errorMessage);
                    }
                }
            }
        }
        return t;
    }

    public final V getData() throws AMapException {
        if (mData != null) {
            return requestWithRetry();
        } else {
            return null;
        }
    }

}
