/*
 * Decides whether network requests should use HTTPS by combining a saved on/off switch, the device
 * API level and the app's targetSdkVersion. load reads the switch from preference key "a3" in
 * "open_common" (default true) and the targetSdk into the in-memory state, then starts a config
 * sync; update saves a new switch value and applies it to that state. isHttpsEnabled and
 * shouldUseHttps read the state, and shouldUseHttps returns false on API 19 whatever it is given.
 * toHttps rewrites a URL's scheme, and one shared instance is served through a holder class.
 */
package app.archive.unzip;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

/**
 * 是否启用https 统一判断。
 */
public final class HttpsDecisionManager {

    /**
     * Inputs of the decision; while checked is false, checkEnabled re-evaluates on every call.
     */
    private static final class HttpsDecisionState {
        // 是否同时检查targetSdk
        private final boolean strictMode = true;
        private int targetSdk = 0;
        protected boolean enabledFlag = true;  //默认是开启的
        private boolean checked = false;

        public final void loadTargetSdk(Context context) {
            if (context == null) {
                return;
            }

            // Read only while still unset (0 or less); the guard matches API 4, where
            // targetSdkVersion became available.
            if ((targetSdk <= 0) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT)) {
                targetSdk = context.getApplicationContext().getApplicationInfo().targetSdkVersion;
            }
        }

        public final void setEnabledFlag(boolean enabled) {
            enabledFlag = enabled;
        }

        public final boolean checkEnabled() {
            if (!checked) {
                // Device must be API 28 or newer; with the flag set the targetSdk must also be at
                // least 28, and an unread targetSdk of 0 counts as 28. Example: device API 30,
                // targetSdk 26, flag true gives false; same with flag false gives true.
                boolean enabled = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P);

                if (this.strictMode) {
                    // 同时检查targetSdk
                    if (enabledFlag) {
                        // 如果设置了enabledFlag，则targetSdk需要+28
                        // 如果targetSdk没有读取到，默认按+28处理
                        enabled = enabled && ((targetSdk <= 0 ? 28 : targetSdk) >= 28);
                    }
                }

                if (!enabled) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Callers that find this null rebuild it lazily before use.
     */
    private volatile HttpsDecisionState state = new HttpsDecisionState();
    private PrefsHelper prefs = new PrefsHelper("HttpsDecisionUtil");

    private static boolean isKitKat() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT;
    }

    public static HttpsDecisionManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static String toHttps(String scheme) {
        if (!TextUtils.isEmpty(scheme) && !scheme.startsWith("https")) {
            try {
                Uri uri = Uri.parse(scheme);
                Uri.Builder builder = uri.buildUpon();
                builder.scheme("https");
                uri = builder.build();
                return uri.toString();
            } catch (Throwable ignore) {
            }
        }
        return scheme;
    }

    public static void enableHttps(Context context) {
        saveDecision(context, true);
    }

    // 记录最后一次决定的设置
    private static void saveDecision(Context context, boolean enable) {
        SharedPreferences.Editor prefs = PrefsHelper.getEditor(context, "open_common");
        PrefsHelper.putBoolean(prefs, "a3", enable);
        PrefsHelper.commit(prefs);
    }

    final void update(Context context, boolean enable) {
        if (state == null) {
            state = new HttpsDecisionState();
        }

        // Persisted first, so the next load sees the same value that is applied in memory here.
        saveDecision(context, enable);
        state.setEnabledFlag(enable);
    }

    // 获取服务设置
    public final void load(Context context) {
        if (state == null) {
            state = new HttpsDecisionState();
        }

        state.setEnabledFlag(PrefsHelper.getBoolean(context, "open_common", "a3", true));
        state.loadTargetSdk(context);

        // Sync starts only after the state has been loaded.
        HttpsConfigSync.getInstance(context).sync();
    }

    public final boolean shouldUseHttps(boolean httpsEnabled) {
        if (isKitKat()) {
            // Android 4.4 上不使用https
            return false;
        } else {
            // A true argument forces HTTPS, skipping the stored decision.
            return httpsEnabled || isHttpsEnabled();
        }
    }

    public final boolean isHttpsEnabled() {
        if (state == null) {
            state = new HttpsDecisionState();
        }

        return state.checkEnabled();
    }

    private static final class SingletonHolder {
        /**
         * Created on the first getInstance call, when the holder class is initialised.
         */
        static HttpsDecisionManager INSTANCE = new HttpsDecisionManager();
    }

}
