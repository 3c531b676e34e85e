package http.request;

import http.HttpClient;
import http.callback.ResponseCallback;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * A built request, ready to run; execute sends it in the background and reports to the callback on
 * the main thread.
 */
public class RequestCall {

    private final HttpRequest httpRequest;
    private Request request;
    private Call call;

    private long readTimeOut;
    private long writeTimeOut;
    private long connTimeOut;

    public RequestCall(HttpRequest request) {
        this.httpRequest = request;
    }

    /** Read timeout in milliseconds for this call only. */
    public RequestCall readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    /** Write timeout in milliseconds for this call only. */
    public RequestCall writeTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return this;
    }

    /** Connect timeout in milliseconds for this call only. */
    public RequestCall connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    private Call buildCall() {
        request = httpRequest.generateRequest();
        OkHttpClient client = HttpClient.getInstance().getClient();
        if (readTimeOut > 0 || writeTimeOut > 0 || connTimeOut > 0) {
            OkHttpClient.Builder builder = client.newBuilder();
            if (readTimeOut > 0) builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
            if (writeTimeOut > 0) builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
            if (connTimeOut > 0) builder.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
            client = builder.build();
        }
        call = client.newCall(request);
        return call;
    }

    /**
     * Sends the request; onBefore runs here on the calling thread, the rest on the main thread.
     */
    public void execute(ResponseCallback callback) {
        buildCall();
        if (callback != null) {
            callback.onBefore(request, httpRequest.getId());
        }
        HttpClient.getInstance().enqueue(this, callback);
    }

    public Call getCall() {
        return call;
    }

    public HttpRequest getRequest() {
        return httpRequest;
    }
}
