package app.archive.unzip;

import java.util.Map;

/**
 * A plain GET of one file url, no extra headers.
 */
public final class SiteRequest extends HttpRequest {
    private final String url;

    public SiteRequest(String url) {
        this.url = url;
    }

    @Override
    public String getURL() {
        return url;
    }

    @Override
    public String getIPV6URL() {
        return url;
    }

    @Override
    public Map<String, String> getRequestHead() {
        return null;
    }

    @Override
    public boolean isSupportIPV6() {
        return false;
    }
}
