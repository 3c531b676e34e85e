/*
 * Process-wide uncaught-exception handler, created lazily as a singleton by getInstance, that
 * forwards each throwable to a replaceable delegate. With no delegate set, the throwable is
 * dropped.
 */
package app.device.error;

public class GlobalExceptionHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile GlobalExceptionHandler instance;
    private Thread.UncaughtExceptionHandler delegate;

    private GlobalExceptionHandler() {
    }

    public static GlobalExceptionHandler getInstance() {
        if (instance == null) {
            synchronized (GlobalExceptionHandler.class) {
                if (instance == null) {
                    instance = new GlobalExceptionHandler();
                }
            }
        }
        return instance;
    }

    public void setDelegate(Thread.UncaughtExceptionHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // The field is read once into a local, so a concurrent setDelegate cannot null it between
        // the check and the call.
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.delegate;
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(t, e);
        }
    }
}
