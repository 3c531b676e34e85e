package http.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Callback of one request: onBefore runs on the calling thread before the request is sent;
 * parseNetworkResponse runs on the network thread; onResponse/onError and then onAfter run on the
 * main thread.
 */
public abstract class ResponseCallback<T> {

    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    /**
     * Download progress: progress is a fraction from 0 to 1, total the size in bytes.
     */
    public void inProgress(float progress, long total, int id) {
    }

    /**
     * Only a 2xx reply is parsed; any other code takes the error path.
     */
    public boolean validateReponse(Response response, int id) {
        return response.isSuccessful();
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    public static ResponseCallback CALLBACK_DEFAULT = new ResponseCallback() {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            return null;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
        }

        @Override
        public void onResponse(Object response, int id) {
        }
    };
}
