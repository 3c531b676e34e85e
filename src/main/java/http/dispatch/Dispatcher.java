/*
 * Hands runnables to the main looper. One shared instance wraps a `Handler` bound to the main
 * looper in an `Executor`, so both `execute` and `getCallbackExecutor` queue work that runs later
 * on the main thread, in post order.
 */
package http.dispatch;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs callback work on the main thread, where the callbacks touch views.
 */
public class Dispatcher {

    private static final Dispatcher INSTANCE = new Dispatcher();

    private final Executor callbackExecutor = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    public static Dispatcher get() {
        return INSTANCE;
    }

    public Executor getCallbackExecutor() {
        return callbackExecutor;
    }

    public void execute(Runnable runnable) {
        callbackExecutor.execute(runnable);
    }
}
