package http;

import http.builder.ConfigBuilder;
import http.builder.RequestBuilder;
import http.callback.ResponseCallback;
import http.dispatch.Dispatcher;
import http.request.RequestCall;

import OooOOO.OooOO0_2;
import OooOOO.OooO_2;
import OooOOO.o000000;
import OooOOO.o0Oo0oo;

import java.io.IOException;
import java.util.concurrent.Executor;

/**
 * Results are posted to callbacks through the Dispatcher, never invoked directly on the calling
 * thread.
 */
public class HttpClient {

    private volatile static HttpClient instance;

    private o0Oo0oo client;
    private Dispatcher dispatcher;


    /**
     * A null argument falls back to a default-constructed client.
     */
    public HttpClient(o0Oo0oo client) {
        if (client == null)
            this.client = new o0Oo0oo();
        else this.client = client;
        this.dispatcher = Dispatcher.get();
    }


    public static RequestBuilder newRequestBuilder() {
        return new RequestBuilder();
    }

    public static HttpClient getInstance() {
        return getInstance(null);
    }

    /**
     * The client argument matters only for the first call; later calls return the existing
     * instance and ignore it. The volatile field lets the unlocked first check see a fully built
     * instance.
     */
    public static HttpClient getInstance(o0Oo0oo client) {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient(client);
                }
            }
        }

        return instance;
    }


    public static ConfigBuilder newConfigBuilder() {
        return new ConfigBuilder();
    }

    /**
     * Nothing is posted for a null callback. onAfter always runs after onError, in the same task.
     */
    public void notifyFailure(final OooO_2 call, final Exception e, final ResponseCallback callback, final int conn) {
        if (callback == null) return;
       dispatcher.execute(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, conn);
                callback.onAfter(conn);
            }
        });
    }


    /**
     * The tag must be non-null, since equals is called on it. Matching calls in both lists are
     * cancelled.
     */
    public void cancel(Object tag) {
        for (OooO_2 call : client.OooOO0().OooO()) {
            if (tag.equals(call.OooO00o().OooO0oo())) {
                call.cancel();
            }
        }
        for (OooO_2 call : client.OooOO0().OooOO0()) {
            if (tag.equals(call.OooO00o().OooO0oo())) {
                call.cancel();
            }
        }

    }


    /**
     * A null callback is replaced by the default, so every outcome is still dispatched. conn, the
     * request id, is passed to every callback.
     */
    public void enqueue(RequestCall requestCall, ResponseCallback callback) {
        if (callback == null)
            callback = ResponseCallback.CALLBACK_DEFAULT;
        final int conn = requestCall.getRequest().getId();
        final ResponseCallback finalCallback = callback;
        requestCall.getCall().OooO0o(new OooOO0_2() {
            @Override
            public void OooO00o(OooO_2 call, o000000 response) {
                try {
                    // A call cancelled after its response arrives is reported as a failure and is
                    // never parsed.
                    if (call.isCanceled()) {
                        notifyFailure(call, new IOException("Canceled!"), finalCallback, conn);
                        return;
                    }

                    if (!finalCallback.validateReponse(response, conn)) {
                        notifyFailure(call, new IOException("request failed , reponse's code is : " + response.OooO0oo()), finalCallback, conn);
                        return;
                    }

                    Object o = finalCallback.parseNetworkResponse(response, conn);
                    notifySuccess(o, finalCallback, conn);

                } catch (Exception e) {
                    // Exceptions thrown by validation, parsing or posting all take the failure
                    // path.
                    notifyFailure(call, e, finalCallback, conn);
                } finally {
                    // the response body is closed on every path
                    if (response.OooO00o() != null)
                        response.OooO00o().close();
                }


            }

            @Override
            public void OooO0O0(final OooO_2 call, final IOException e) {
                notifyFailure(call, e, finalCallback, conn);
            }
        });
    }

    public Executor getExecutor() {
        return dispatcher.getCallbackExecutor();
    }

    public o0Oo0oo getClient() {
        return client;
    }

    /**
     * Same rule as notifyFailure: onAfter follows onResponse in one posted task.
     */
    public void notifySuccess(final Object object, final ResponseCallback callback, final int conn) {
        if (callback == null) return;
        dispatcher.execute(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(object, conn);
                callback.onAfter(conn);
            }
        });
    }
}
