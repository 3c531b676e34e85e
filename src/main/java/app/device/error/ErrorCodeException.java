package app.device.error;

public class ErrorCodeException extends RuntimeException {
    private final ErrorInfo info;

    /**
     * Nothing is passed to super, so getMessage() is null; read the text through getDescription().
     */
    public ErrorCodeException(int code, String message) {
        this.info = new ErrorInfo(code, message);
    }

    public int getCode() {
        return this.info.getCode();
    }

    public String getDescription() {
        return this.info.getMessage();
    }

    /**
     * Returns a new exception with this code and the given message; the shared constant is left as it is.
     */
    public ErrorCodeException withMessage(String message) {
        return new ErrorCodeException(getCode(), message);
    }

    public ErrorCodeException create(String message) {
        return withMessage(message);
    }
}
