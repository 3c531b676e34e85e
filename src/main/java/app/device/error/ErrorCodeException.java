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
     * Changes the message in place and returns this same instance.
     */
    public ErrorCodeException withMessage(String message) {
        this.info.setMessage(message);
        return this;
    }
}
