/*
 * Pairs a check status with its message; PoiSearchTask fails unless the status is SuccessCode.
 */
package app.auth.loader;

/**
 * Outcome of AuthChecker.check.
 */
public final class AuthResult {
    public AuthChecker.Status status;
    public String message;

    AuthResult(AuthChecker.Status status, String message) {
        this.status = status;
        this.message = message;
    }
}
