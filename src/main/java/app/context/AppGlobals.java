/*
 * Keeps process-wide static references to an Application and a Context that callers store with the
 * setters and read back with the getters. MagnetBubbleManager builds its view from getContext(),
 * so setContext must run before the first MagnetBubbleManager.getInstance() call.
 */
package app.context;

import app.util.function.Supplier;
import app.util.function.Suppliers;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

public final class AppGlobals {
    private static final Supplier<Boolean> stickyBoolean = Suppliers.synchronizedSupplier(Suppliers.memoize(new Supplier<Boolean>() {
        protected Boolean computeValue() {
            return true;
        }
    }));
    /**
     * The fields are volatile, so a reference written on one thread is seen by readers on other
     * threads. Being static, the reference stays reachable for the life of the process.
     */
    @SuppressLint({"StaticFieldLeak"})
    private static volatile Application application;
    @SuppressLint({"StaticFieldLeak"})
    private static volatile Context appContext;
    private static volatile boolean loggingEnabled = true;

    public static Context getContext() {
        return appContext;
    }

    public static Application getApplication() {
        return application;
    }

    public static void setContext(Context context) {
        AppGlobals.appContext = context;
    }

    public static void setApplication(Application application) {
        AppGlobals.application = application;
    }
}
