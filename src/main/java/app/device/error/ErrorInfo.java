/*
 * Serializable holder pairing an integer error code with its message; the code is fixed at
 * construction, while setMessage changes the message in place and returns this for chaining.
 */
package app.device.error;

import java.io.Serializable;

public class ErrorInfo implements Serializable {
    private int code;
    private String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public ErrorInfo setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getMessage() {
        return this.message;
    }

    public int getCode() {
        return this.code;
    }
}
