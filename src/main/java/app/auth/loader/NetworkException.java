package app.auth.loader;

/**
 * A transport failure; the message is one of the search client's error texts.
 */
public class NetworkException extends Exception {
    private final String detail;

    public NetworkException(String message, String detail) {
        super(message);
        this.detail = detail;
    }

    public String getErrorMessage() {
        return getMessage();
    }

    public String getDetail() {
        return detail;
    }
}
