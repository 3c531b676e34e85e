package app.auth.loader;

/**
 * Body and final URL of a search reply.
 */
public class HttpResponse {
    public byte[] data;
    public String url;
}
