package app.archive.unzip;

/**
 * A request with connect and read timeouts (ms).
 */
public abstract class HttpRequest extends BaseRequest {
    int connectionTimeout = 15000;
    int soTimeout = 15000;

    public final void setConnectionTimeout(int timeout) {
        this.connectionTimeout = timeout;
    }

    public final void setSoTimeout(int timeout) {
        this.soTimeout = timeout;
    }
}
