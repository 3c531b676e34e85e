/*
 * Contract of an outgoing request: a plain and an IPv6 address, the headers, and whether the IPv6
 * address may be used.
 */
package app.archive.unzip;

import java.util.Map;

/**
 * A request's address and headers.
 */
public abstract class BaseRequest {
    public abstract String getURL();

    public abstract String getIPV6URL();

    public abstract Map<String, String> getRequestHead();

    public abstract boolean isSupportIPV6();
}
