/*
 * Process-wide singleton that, when used as a thread's uncaught-exception handler, reports the
 * throwable to a registered TokenCallback, or logs its message when none is registered.
 */
package cc.quicklogin.sdk.crash;

import app.device.util.WebdidLogger;
import app.device.error.ErrorCodeException;
import app.device.error.ErrorCodes;

import cc.quicklogin.sdk.callback.TokenCallback;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile CrashHandler instance;
    private TokenCallback callback;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    public void setCallback(TokenCallback callback) {
        this.callback = callback;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (callback != null) {
            callback.onError(
                e instanceof ErrorCodeException
                    ? (ErrorCodeException) e
                    : ErrorCodes.OTHER_ERROR.withMessage(e.getMessage())
            );
        } else {
            WebdidLogger.info(e.getMessage());
        }
    }
}
