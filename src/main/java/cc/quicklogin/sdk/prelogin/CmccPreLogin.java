package cc.quicklogin.sdk.prelogin;

import app.device.util.WebdidLogger;

import android.content.Context;
import android.text.TextUtils;

import cc.quicklogin.sdk.callback.TokenCallback;
import cc.quicklogin.sdk.callback.TokenResult;
import cc.quicklogin.sdk.digest.ConfigStore;
import cc.quicklogin.sdk.digest.ResponseParser;
import cc.quicklogin.sdk.model.SdkInfo;
import app.device.error.ErrorCodes;

import com.cmic.geo.sdk.a_2;
import com.cmic.geo.sdk.auth.GenAuthnHelper;
import com.cmic.geo.sdk.auth.GenTokenListener;
import com.cmic.geo.sdk.d.a;
import com.cmic.geo.sdk.d.b;
import com.cmic.geo.sdk.e.c;
import com.cmic.geo.sdk.e.e;
import com.cmic.geo.sdk.e.h;
import com.cmic.geo.sdk.e.k;
import com.cmic.geo.sdk.e.n;
import com.cmic.geo.sdk.e.q;

import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * Singleton that runs the carrier SDK token flow: loginType 3 is the pre-fetch path, 1 the login
 * path. Both use credentials loaded from ConfigStore.
 */
public class CmccPreLogin {
    private static volatile CmccPreLogin sInstance;

    private final Context appContext;
    private final GenAuthnHelper authHelper;
    private String appId;
    private String appSecret;

    private CmccPreLogin(Context context) {
        appContext = context.getApplicationContext();
        authHelper = GenAuthnHelper.getInstance(context);
    }

    /**
     * The first Context passed wins. Later calls return the same instance whatever they pass.
     */
    public static CmccPreLogin getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CmccPreLogin(context);
        }
        return sInstance;
    }

    /**
     * Every request gets a fresh traceId. The same id goes on the request, into c, and to e.a with
     * the listener, so dispatchResult can later check e.c with request.b("traceId").
     */
    private a_2 buildRequest(GenTokenListener listener) {
        a_2 request = new a_2(64);
        String traceId = q.c();
        request.a(new b());
        request.a("traceId", traceId);
        c.a("traceId", traceId);
        e.a(traceId, listener);
        request.a("SDKRequestCode", -1);
        return request;
    }

    /**
     * Credentials load once: a non-empty appId returns early. If parsing yields null, both are set
     * to "", so the next call tries the load again.
     */
    private void ensureCredentials() {
        if (!TextUtils.isEmpty(appId)) {
            return;
        }
        String json = ConfigStore.getInstance(appContext).getCm2Info();
        SdkInfo info = ResponseParser.parseAppInfo(json);
        if (info == null) {
            appId = "";
            appSecret = "";
            return;
        }
        appId = info.getAppId();
        appSecret = info.getAppKey();
    }

    private void requestToken(final String operatorAppId, final String operatorAppKey, final int loginType,
                              int timeoutMillis, final TokenCallback callback) {
        // Only 3 selects "preGetMobile". Any other value uses "loginAuth", but only 1 runs the
        // auth chain below.
        final boolean isPreGet = loginType == 3;
        final String action = isPreGet ? "preGetMobile" : "loginAuth";
        final GenTokenListener listener = new GenTokenListener() {
            @Override
            public void onGetTokenComplete(int status, JSONObject result) {
                if (result != null) {
                    WebdidLogger.debug("cmccsdk:" + result.toString());
                    if (callback != null) {
                        // A missing resultCode defaults to "-1", so it takes the error branch.
                        String code = result.optString("resultCode", "-1");
                        String desc = result.optString("desc", "未知错误" + result.toString());
                        // 103000 is the only success code. The masked number is read from k, not
                        // from the result JSON, and the operator type is fixed at 1.
                        if ("103000".equals(code)) {
                            String maskMobile = k.b("securityphone", "");
                            k.b("operatortype", "");
                            String token = result.optString("token", "");
                            TokenResult r = new TokenResult();
                            r.setToken(token + "1");
                            r.setMobile(maskMobile);
                            r.setOperatorType(1);
                            r.setCode(ErrorCodes.SUCCESS.getCode());
                            r.setOperatorAppId(operatorAppId);
                            callback.onSuccess(r);
                        } else {
                            if ("103119".equals(code)) {
                                // 标记需要强制刷新配置
                                ConfigStore.getInstance(appContext).setForceUpdateConfig(true);
                            }
                            callback.onError(ErrorCodes.PREFETCH_FAILED.withMessage("移动Sdk预取号失败，原因：" + code + "，" + desc));
                        }
                    }
                } else if (callback != null) {
                    // A null result still ends in onError, so the callback is not left waiting.
                    callback.onError(ErrorCodes.PREFETCH_FAILED.withMessage("移动Sdk预取号失败，原因：移动返回结果为空"));
                }
            }
        };
        a_2 request = buildRequest(listener);
        n.a(new n.a(appContext, request) {
            @Override
            protected void a() {
                // The type argument is always 3 here. The target signature has no timeout
                // parameter, so timeoutMillis is not passed on.
                boolean invokeSuccess = invokeSuperLogin(request, operatorAppId, operatorAppKey, action, 3, timeoutMillis,
                        listener);
                if (invokeSuccess) {
                    // Login path: phonescrip is added only when non-empty. The request then goes
                    // through b and its result through a, and only that inner result reaches
                    // dispatchResult.
                    if (loginType == 1) {
                        String phoneScrip = h.a(appContext);
                        if (!TextUtils.isEmpty(phoneScrip)) {
                            request.a("phonescrip", phoneScrip);
                        }
                        request.a("logintype", 1);

                        h.a(true, false);

                        com.cmic.geo.sdk.auth.a.a(appContext).b(request, new com.cmic.geo.sdk.auth.b() {
                            @Override
                            public void a(String resultCode, String desc, a_2 authRequest, JSONObject result) {
                                com.cmic.geo.sdk.auth.a.a(appContext).a(authRequest, new com.cmic.geo.sdk.auth.b() {
                                    @Override
                                    public void a(String resultCode, String desc, a_2 resultRequest, JSONObject result) {
                                        WebdidLogger.debug("a: =====" + resultRequest);
                                        a.a("103000".equals(resultCode) ? "authClickSuccess" : "authClickFailed");
                                        dispatchResult(resultCode, desc, resultRequest, result);
                                    }
                                });
                            }
                        });
                    }
                    // The boolean from invokeDelegate is not checked; a failed lookup is only
                    // logged.
                    if (isPreGet) {
                        com.cmic.geo.sdk.auth.c delegate = com.cmic.geo.sdk.auth.c.getInstance(appContext);
                        invokeDelegate(delegate, request);
                    }
                } else {
                    WebdidLogger.warn("移动SDK方法调用失败");
                    if (callback != null) {
                        callback.onError(ErrorCodes.PREFETCH_FAILED.withMessage("移动Sdk预取号失败，原因：移动SDK方法调用失败"));
                    }
                }
            }
        });
    }

    /**
     * 103000 and 200020 are forwarded only when e.c returns non-null for the request's traceId.
     * Every other code is forwarded unconditionally.
     */
    private void dispatchResult(String resultCode, String desc, a_2 request, JSONObject result) {
        boolean allow = false;
        if ("103000".equals(resultCode)) {
            if (authHelper != null && e.c(request.b("traceId")) != null) {
                allow = true;
            }
        } else if ("200020".equals(resultCode)) {
            if (authHelper != null && e.c(request.b("traceId")) != null) {
                allow = true;
            }
        } else {
            allow = true;
        }
        if (allow) {
            forwardResult(resultCode, desc, request, result);
        }
    }

    // 通过反射调用父类的非公开请求方法
    private boolean invokeSuperLogin(a_2 request, String operatorAppId, String operatorAppKey,
                                     String action, int type, long timeoutMillis, GenTokenListener listener) {
        try {
            // The lookup is on the direct superclass of the helper's runtime class and needs an
            // exact parameter list. A missing method, or an exception from the target itself, is
            // caught, logged and turned into false.
            Method method = authHelper.getClass().getSuperclass()
                    .getDeclaredMethod("a", a_2.class, String.class, String.class,
                            String.class, int.class, GenTokenListener.class);
            method.setAccessible(true);
            method.invoke(authHelper, request, operatorAppId, operatorAppKey, action, type, listener);
            return true;
        } catch (Exception e) {
            WebdidLogger.info(e.getMessage());
            return false;
        }
    }

    private boolean invokeDelegate(Object delegate, a_2 request) {
        try {
            // Calls the first non-bridge declared method named "a" that takes exactly one
            // request bundle (a_2). It returns false when none matches or the call throws.
            for (Method method : delegate.getClass().getDeclaredMethods()) {
                if ("a".equals(method.getName())) {
                    Class<?>[] params = method.getParameterTypes();
                    if (params.length == 1 && a_2.class.getName().equals(params[0].getName())
                            && !method.isBridge()) {
                        method.setAccessible(true);
                        method.invoke(delegate, request);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            WebdidLogger.info(e.getMessage());
        }
        return false;
    }

    private void forwardResult(String resultCode, String desc, a_2 request, JSONObject result) {
        authHelper.callBackResult(resultCode, desc, request, result);
    }

    /**
     * If no credentials exist, empty strings go to the carrier SDK instead of failing early.
     */
    public void preGetMobile(TokenCallback callback, int timeoutMs) {
        ensureCredentials();
        requestToken(appId, appSecret, 3, timeoutMs, callback);
    }

    public void loginAuth(TokenCallback callback, int timeoutMs) {
        ensureCredentials();
        requestToken(appId, appSecret, 1, timeoutMs, callback);
    }
}
