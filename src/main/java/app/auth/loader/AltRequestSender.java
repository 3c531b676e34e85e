package app.auth.loader;

/**
 * The alternative transport; it sends through the same HTTP client as RequestSender.
 */
public final class AltRequestSender {
    private AltRequestSender() {
    }

    public static HttpResponse sendRequest(ProtocolRequest request) throws NetworkException {
        return RequestSender.send(request);
    }
}
