/*
 * Base for requests that turn request data of type T into a result of type V. load() runs up to
 * retryCount attempts. Each attempt may first take a cached value from Search. Otherwise it sends
 * the request through one of two senders, decodes the bytes as UTF-8 and hands the text to the
 * subclass's parseText. Timing and failures are reported to RequestStats under the URL path. Fresh
 * results are stored back in the cache. Network failures are turned into SearchException.
 */
package app.auth.loader;

import android.content.Context;

import app.district.config.RequestConfig;
import app.district.config.SearchException;

public abstract class AbstractLoader<T, V> extends ProtocolRequest {
    protected Context context;
    protected T requestData;

    /**
     * Number of attempts in loadWithRetry. The default of 1 means a single attempt and no sleep
     * between attempts.
     */
    protected int retryCount = 1;
    protected String tag = "";
    /**
     * Selects AltRequestSender instead of RequestSender in fetchBytes.
     */
    protected boolean useAltTransport = true;
    private int retryDelaySeconds = 1;
    /**
     * Set from the last response and passed to RequestStats.recordError when load fails.
     */
    protected String responseUrl = "";


    public AbstractLoader(Context context, T data) {
        init(context, data);
    }

    private void init(Context context, T data) {
        this.context = context;
        requestData = data;
        retryCount = 1;
        // Timeouts are read from RequestConfig once, at construction.
        setConnectionTimeout(RequestConfig.getInstance().getConnectionTimeout());
        setReadTimeout(RequestConfig.getInstance().getReadTimeout());
    }

    private String getResponseUrl() {
        return responseUrl;
    }

    /**
     * Returns the cache key for this request. Subclasses override it to supply one.
     */
    protected Search.Entry createRequest() {
        return null;
    }

    protected abstract V parseText(String text) throws SearchException;

    private byte[] fetchBytes(int transportMode, RequestSender requestBuilder, ProtocolRequest protocolHandler)
            throws NetworkException {
        // A transport mode of 1 selects HTTP and any other value HTTPS. A null response leaves
        // responseUrl unchanged and returns null.
        setProtocol(transportMode == 1 ? NetRequest.Scheme.HTTP
                : NetRequest.Scheme.HTTPS);
        HttpResponse response;
        if (useAltTransport) {
            response = AltRequestSender.sendRequest(protocolHandler);
        } else {
            response = RequestSender.send(protocolHandler);
        }
        byte[] result = null;
        if (response != null) {
            result = response.data;
            responseUrl = response.url;
        }
        return result;
    }

    private V parseBytes(byte[] data) throws SearchException {
        return decode(data);
    }

    // Returns the part of the request URL after ".com/", without the query string.
    private String extractPath() {
        String url = getUrl();
        if (url != null) {
            try {
                // For a URL whose host ends in .com, with path v3/place and query key=1, the
                // result is v3/place. Without "?" the rest of the URL is returned. Any substring
                // error gives null.
                int start = url.indexOf(".com/");
                int paramStart = url.indexOf("?");
                if (paramStart == -1) {
                    return url.substring(start + 5);
                }
                return url.substring(start + 5, paramStart);
            } catch (Throwable t) {
                return null;
            }
        }
        return null;
    }

    protected V decode(byte[] data) throws SearchException {
        String xmlStr = null;
        try {
            // Null data makes this constructor throw. That is caught and logged, and the method
            // returns null. Empty text also returns null without calling parseText.
            xmlStr = new String(data, "utf-8");
        } catch (Exception e) {
            ErrorLog.logException(e, "ProtocalHandler", "loadData");
        }
        if (xmlStr != null && !xmlStr.equals("")) {
            ErrorLog.log(xmlStr);
            return parseText(xmlStr);
        }
        return null;
    }


    public final V load() throws SearchException {
        // Null request data returns null without sending anything. On failure the error is
        // recorded with the path and response URL, then rethrown.
        if (requestData != null) {
            try {
                return loadWithRetry();
            } catch (SearchException e) {
                RequestStats.recordError(extractPath(), getResponseUrl(), e);
                throw e;
            }
        }
        return null;
    }


    @Override
    public final String getModuleTag() {
        return "sea";
    }

    private V loadWithRetry() throws SearchException {
        try {
            Search.Entry request = createRequest();
            // Whether to use the cache is decided once per load, from the request returned by
            // createRequest.
            boolean cacheEnabled = Search.getInstance().isCacheable(request);
            int attempt = 0;
            V result = null;
            boolean fromCache = false;

            // A successful attempt sets attempt to retryCount to leave the loop.
            while (attempt < retryCount) {
                long requestStart = System.currentTimeMillis();
                try {
                    int transportMode = RequestConfig.getInstance().getProtocol();
                    BaseItem.getInstance().init(context);
                    RequestSender builder = RequestSender.getInstance();

                    if (cacheEnabled) {
                        Search.Result cached = Search.getInstance().get(request);
                        if (cached != null && cached.value != null) {
                            fromCache = true;
                            result = (V) cached.value;
                            RequestStats.recordCacheHit(context, request.key, cached.cacheTime);
                        }
                    }

                    if (result == null) {
                        // The network is used only when no cached value was found.
                        byte[] responseBytes = fetchBytes(transportMode, builder, this);
                        long parseStart = System.currentTimeMillis();
                        result = parseBytes(responseBytes);
                        // The recorded time runs from the start of the attempt to the end of the
                        // fetch, so parsing is not included.
                        RequestStats.recordRequest(context, extractPath(), parseStart - requestStart, true);
                    }

                    attempt = retryCount;
                } catch (NetworkException e) {
                    // The failure is recorded and counted. If attempts remain, the thread sleeps
                    // retryDelaySeconds * 1000 ms (1000 ms by default) and the loop retries. It
                    // throws here only if that sleep is interrupted.
                    RequestStats.recordRequest(context, extractPath(),
                            System.currentTimeMillis() - requestStart, false);
                    attempt++;
                    if (attempt < retryCount) {
                        try {
                            Thread.sleep(retryDelaySeconds * 1000);
                        } catch (InterruptedException ie) {
                            if (!"http\u8fde\u63a5\u5931\u8d25 - ConnectionException".equals(e.getMessage())
                                    && !"socket \u8fde\u63a5\u5f02\u5e38 - SocketException".equals(e.getMessage())
                                    && !"\u670d\u52a1\u5668\u8fde\u63a5\u5931\u8d25 - UnknownServiceException"
                                    .equals(e.getMessage())) {
                                throw new SearchException(e.getErrorMessage(), 1, e.getDetail());
                            }
                            throw new SearchException("http\u6216socket\u8fde\u63a5\u5931\u8d25 - ConnectionException",
                                    1, e.getDetail());
                        }
                    } else {
                        // On the last attempt, a message matching one of the listed connection
                        // texts gives the generic connection error. Any other message is wrapped
                        // with its own error message.
                        if (!"http\u8fde\u63a5\u5931\u8d25 - ConnectionException".equals(e.getMessage())
                                && !"socket \u8fde\u63a5\u5f02\u5e38 - SocketException".equals(e.getMessage())
                                && !"\u672a\u77e5\u7684\u9519\u8bef".equals(e.getErrorMessage())
                                && !"\u670d\u52a1\u5668\u8fde\u63a5\u5931\u8d25 - UnknownServiceException"
                                .equals(e.getMessage())) {
                            throw new SearchException(e.getErrorMessage(), 1, e.getDetail());
                        }
                        throw new SearchException("http\u6216socket\u8fde\u63a5\u5931\u8d25 - ConnectionException",
                                1, e.getDetail());
                    }
                } catch (SearchException e) {
                    // Parse errors are retried the same way, without a sleep, and are rethrown
                    // once no attempts remain.
                    RequestStats.recordRequest(context, extractPath(),
                            System.currentTimeMillis() - requestStart, false);
                    attempt++;
                    if (attempt >= retryCount) {
                        throw e;
                    }
                } finally {
                    // A result that did not come from the cache is stored there.
                    if (cacheEnabled && !fromCache) {
                        // This runs after every attempt, including failed ones, using whatever
                        // result holds at that point.
                        Search.getInstance().put(request, result);
                    }
                }
            }
            return result;
        } catch (SearchException e) {
            throw e;
        } catch (Throwable t) {
            t.printStackTrace();
            throw new SearchException("\u672a\u77e5\u9519\u8bef");
        }
    }
}
