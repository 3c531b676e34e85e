package app.auth.loader;

import android.content.Context;

/**
 * Holds the application context of the search client once it is first used.
 */
public final class BaseItem {
    private static BaseItem instance;
    private Context context;

    public static synchronized BaseItem getInstance() {
        if (instance == null) {
            instance = new BaseItem();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        if (this.context == null && context != null) {
            this.context = context.getApplicationContext();
        }
    }
}
