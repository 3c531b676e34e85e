package cn.jiguang.verifysdk.api;

import android.content.Context;

/**
 * Stand-in for JVerification's one-key login (a carrier sign-in service, not served). It shows no
 * auth page: loginAuth answers at once with code 6000 and the token "onekey:PHONE", where PHONE is
 * the number of this phone's SIM, the system property {@code onekey.phone} (default 13700000099,
 * an account the backend stand-in does not know yet). The backend stand-in accepts that token.
 */
public final class JVerificationInterface {
    public static final int CODE_LOGIN_SUCCESS = 6000;
    public static final int CODE_INIT_SUCCESS = 8000;

    private static boolean initSuccess;
    private static JVerifyUIConfig uiConfig;

    private JVerificationInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context, RequestCallback<String> callback) {
        initSuccess = true;
        if (callback != null) {
            callback.onResult(CODE_INIT_SUCCESS, "init success");
        }
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static boolean checkVerifyEnable(Context context) {
        return initSuccess;
    }

    public static void clearPreLoginCache() {
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        uiConfig = config;
    }

    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener,
            AuthPageEventListener pageListener) {
        String phone = System.getProperty("onekey.phone", "13700000099");
        listener.onResult(CODE_LOGIN_SUCCESS, "onekey:" + phone, "CM");
    }

    public static void dismissLoginAuthActivity() {
    }
}
