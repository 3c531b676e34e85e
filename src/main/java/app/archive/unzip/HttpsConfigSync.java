package app.archive.unzip;

import android.content.Context;
import android.security.NetworkSecurityPolicy;

/**
 * Keeps the HTTPS decision in line with the app's network security policy: when clear-text
 * traffic is not permitted, HTTPS is switched on and stored.
 */
public final class HttpsConfigSync {
    private static HttpsConfigSync instance;
    private final Context context;

    private HttpsConfigSync(Context context) {
        this.context = context;
    }

    public static synchronized HttpsConfigSync getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new HttpsConfigSync(context);
        }
        return instance;
    }

    public void sync() {
        if (context == null) {
            return;
        }
        if (!NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted()) {
            HttpsDecisionManager.getInstance().update(context, true);
        }
    }
}
