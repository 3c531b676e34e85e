/*
 * A process-wide singleton holding the connection timeout, read timeout and protocol choice for
 * search requests, as plain fields with no validation. The host is not stored. getHost reads the
 * system property on every call, so a change takes effect on the next URL built, and the built-in
 * default is used when the property is unset.
 */
package app.district.config;

/**
 * Connection settings shared by the search requests. The service host is read from the system
 * property "app.search.host" (host[:port]); protocol 1 means HTTP, anything else HTTPS.
 */
public class RequestConfig {
    public static final String HOST_PROPERTY = "app.search.host";
    private static final String DEFAULT_HOST = "restsdk.amap.com";
    private static RequestConfig instance;

    /**
     * Both timeouts default to 20000 and the protocol to 2, which the class comment says selects
     * HTTPS.
     */
    private int connectionTimeout = 20000;
    private int readTimeout = 20000;
    private int protocol = 2;

    public static synchronized RequestConfig getInstance() {
        if (instance == null) {
            instance = new RequestConfig();
        }
        return instance;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public int getProtocol() {
        return protocol;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public String getHost() {
        return System.getProperty(HOST_PROPERTY, DEFAULT_HOST);
    }
}
