package app.archive.unzip;

/**
 * A failed request to or answer from a map service.
 */
public class ServiceException extends Exception {
    public ServiceException(String message) {
        super(message);
    }
}
