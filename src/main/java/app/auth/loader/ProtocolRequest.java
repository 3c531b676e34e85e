package app.auth.loader;

import app.district.config.RequestConfig;

import java.util.Map;

/**
 * A GET request to the search service: the path and the query parameters come from the subclass,
 * the host from RequestConfig.
 */
public abstract class ProtocolRequest extends NetRequest {

    /**
     * Service path such as "/v3/place/text".
     */
    protected abstract String getPath();

    /**
     * Query parameters, in order.
     */
    protected abstract Map<String, String> getParams();

    public abstract String getModuleTag();

    public String getUrl() {
        return getProtocol().getPrefix() + "://" + RequestConfig.getInstance().getHost() + getPath();
    }
}
