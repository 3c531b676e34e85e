/*
 * Wraps one OkHttpClient behind a lazily created shared instance and adds an interceptor that can
 * send every request to a single backend. The backend base comes from setBaseUrl or the
 * "chat.backend" system property, and it is looked up again for each request. enqueue runs a
 * prepared call asynchronously and lets the callback check the response and parse it. Success or
 * failure then goes through the Dispatcher, which runs onResponse or onError and then onAfter. The
 * request's id is passed as the connection number to every callback method, and cancel stops
 * queued and running calls whose request tag matches.
 */
package http;

import http.builder.ConfigBuilder;
import http.builder.RequestBuilder;
import http.callback.ResponseCallback;
import http.dispatch.Dispatcher;
import http.request.RequestCall;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.concurrent.Executor;

public class HttpClient {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built client to
     * other threads.
     */
    private volatile static HttpClient instance;

    /**
     * Backend setting: every request's scheme, host and port are replaced by this base (the path
     * and query are kept), so all the hosts the code names reach one server, e.g.
     * "http://127.0.0.1:8080". Set it with setBaseUrl(String) or the system property
     * "chat.backend"; when neither is set, requests go to the hosts as written.
     */
    public static final String BACKEND_PROPERTY = "chat.backend";

    /**
     * Takes priority over the system property; volatile so interceptor threads see the latest
     * value without locking.
     */
    private static volatile HttpUrl baseUrl;

    private OkHttpClient client;
    private Dispatcher dispatcher;


    public HttpClient(OkHttpClient client) {
        // With no client given, a default one is built; otherwise newBuilder keeps the given
        // client's settings, and in both cases the backend rewrite interceptor is added.
        if (client == null)
            this.client = new OkHttpClient.Builder().addInterceptor(BACKEND_REWRITE).build();
        else this.client = client.newBuilder().addInterceptor(BACKEND_REWRITE).build();
        this.dispatcher = Dispatcher.get();
    }

    /**
     * Points every request at base (scheme, host and port; e.g. "http://127.0.0.1:8080"); null
     * falls back to the "chat.backend" property.
     */
    public static void setBaseUrl(String base) {
        baseUrl = base == null ? null : HttpUrl.get(base);
    }

    /**
     * The property is read on every call, so changing it affects the next request; an unset or
     * empty property means no rewrite.
     */
    private static HttpUrl currentBase() {
        if (baseUrl != null) return baseUrl;
        String property = System.getProperty(BACKEND_PROPERTY);
        return property == null || property.isEmpty() ? null : HttpUrl.get(property);
    }

    private static final Interceptor BACKEND_REWRITE = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl base = currentBase();
            if (base == null) return chain.proceed(request);
            HttpUrl url = request.url().newBuilder()
                    .scheme(base.scheme())
                    .host(base.host())
                    .port(base.port())
                    .build();
            return chain.proceed(request.newBuilder().url(url).build());
        }
    };

    /**
     * A POST form request, the form every server call takes.
     */
    public static ConfigBuilder post() {
        return new ConfigBuilder();
    }


    public static RequestBuilder newRequestBuilder() {
        return new RequestBuilder();
    }

    public static HttpClient getInstance() {
        return getInstance(null);
    }

    public static HttpClient getInstance(OkHttpClient client) {
        // Only the call that creates the instance uses its client argument; any client passed to a
        // later call is ignored.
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
     * A null callback gets nothing; otherwise onError and then onAfter run as one task on the
     * dispatcher.
     */
    public void notifyFailure(final Call call, final Exception e, final ResponseCallback callback, final int conn) {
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
     * Both the waiting queue and the in-flight calls are scanned, matching by the tag's equals
     * against each request's tag.
     */
    public void cancel(Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }

    }


    public void enqueue(RequestCall requestCall, ResponseCallback callback) {
        // Substituting the default callback means none of the paths below has to handle null.
        if (callback == null)
            callback = ResponseCallback.CALLBACK_DEFAULT;
        // Captured before enqueueing so that every callback method can tell which request it
        // belongs to when one callback serves several calls.
        final int conn = requestCall.getRequest().getId();
        final ResponseCallback finalCallback = callback;
        requestCall.getCall().enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A call canceled after its response arrived is reported as a failure and its
                    // body is not parsed.
                    if (call.isCanceled()) {
                        notifyFailure(call, new IOException("Canceled!"), finalCallback, conn);
                        return;
                    }

                    // The callback decides which responses count as success; a rejected one is
                    // reported with its HTTP status code.
                    if (!finalCallback.validateReponse(response, conn)) {
                        notifyFailure(call, new IOException("request failed , reponse's code is : " + response.code()), finalCallback, conn);
                        return;
                    }

                    Object result = finalCallback.parseNetworkResponse(response, conn);
                    notifySuccess(result, finalCallback, conn);

                } catch (Exception e) {
                    // Exceptions from validation or parsing become failures rather than escaping
                    // into OkHttp's thread.
                    notifyFailure(call, e, finalCallback, conn);
                } finally {
                    // the response body is closed on every path
                    if (response.body() != null)
                        response.body().close();
                }


            }

            @Override
            public void onFailure(final Call call, final IOException e) {
                // Network-level failures, such as a connection error, take the same reporting path
                // as rejected responses.
                notifyFailure(call, e, finalCallback, conn);
            }
        });
    }

    public Executor getExecutor() {
        return dispatcher.getCallbackExecutor();
    }

    public OkHttpClient getClient() {
        return client;
    }

    /**
     * Mirrors notifyFailure: onResponse and then onAfter run as one dispatcher task, and a null
     * callback is skipped.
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
