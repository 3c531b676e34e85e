/*
 * Holds per-request transport settings that subclasses inherit: the URL scheme and the connection
 * and read timeouts.
 */
package app.auth.loader;

/**
 * Transport settings of one request: scheme and timeouts in milliseconds.
 */
public abstract class NetRequest {
    public enum Scheme {
        HTTP("http"), HTTPS("https");

        private final String prefix;

        Scheme(String prefix) {
            this.prefix = prefix;
        }

        public String getPrefix() {
            return prefix;
        }
    }

    /**
     * Both timeouts default to 20000 milliseconds, that is 20 seconds; the setters store any value
     * without checking it.
     */
    private int connectionTimeout = 20000;
    private int readTimeout = 20000;
    /**
     * HTTPS unless setProtocol is called; getPrefix gives the scheme text without a colon.
     */
    private Scheme scheme = Scheme.HTTPS;

    public final void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public final int getConnectionTimeout() {
        return connectionTimeout;
    }

    public final void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public final int getReadTimeout() {
        return readTimeout;
    }

    public final void setProtocol(Scheme scheme) {
        this.scheme = scheme;
    }

    public final Scheme getProtocol() {
        return scheme;
    }
}
