package app.archive.unzip;

import android.content.Context;

/**
 * Application context handed to the collection SDK at start.
 */
public class SdkContext {
    private final Context context;

    public SdkContext(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
