/*
 * Drives a quick-login SDK under Robolectric against a local CarrierServer, on a SIM whose state,
 * data flag and operator code are set through shadows. The server address and phone number reach
 * the SDK through system properties set before any call. Three steps run in order: the precheck
 * config request, a China Mobile or Telecom pre-login (plus a login token for China Mobile), then
 * a carrier token request chosen by NetworkUtil's operator type. Callback-style calls are bridged
 * into CompletableFutures so each step blocks with a 10 s timeout.
 */
package com.ixlania.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import app.device.error.ErrorCodeException;
import app.net.request.RequestConfig;
import app.net.request.RequestQueue;

import cc.quicklogin.sdk.callback.TokenCallback;
import cc.quicklogin.sdk.callback.TokenResult;
import cc.quicklogin.sdk.digest.NetworkUtil;
import cc.quicklogin.sdk.model.OperatorInfo;
import cc.quicklogin.sdk.open.OpenResult;
import cc.quicklogin.sdk.prelogin.CmccPreLogin;
import cc.quicklogin.sdk.prelogin.CmccTokenRequest;
import cc.quicklogin.sdk.prelogin.CtPreLogin;
import cc.quicklogin.sdk.prelogin.CtccTokenRequest;
import cc.quicklogin.sdk.prelogin.CuccTokenRequest;
import cc.quicklogin.sdk.prelogin.PreAuthRequestKt;
import cc.quicklogin.sdk.prelogin.PreLoginCallback;
import cc.quicklogin.sdk.request.PrecheckConfigRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import stubserver.carrier.CarrierServer;

/**
 * The carrier one-click login SDK against the carrier stand-in, on a phone whose SIM (operator code
 * -Dsim) has the number -Dphone: the SDK config, the pre-login of the China Mobile (-Dsdk=cm) or
 * Telecom (-Dsdk=ct) SDK with the masked number (and China Mobile's login token), then the SDK's
 * carrier token for the SIM.
 * <pre>
 * mvn -q test -Dtest=QuickLoginExample -Dsurefire.failIfNoSpecifiedTests=false -Dphone=13800001234 -Dsim=46000 -Dsdk=cm
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
public class QuickLoginExample {
    @Test
    public void run() throws Exception {
        String phone = System.getProperty("phone", "13800001234");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.ACCESS_NETWORK_STATE");
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setDataEnabled(true);
        // Defaults to 46000 when -Dsim is absent; tm.getSimOperator() printed later echoes this
        // value.
        shadowOf(tm).setSimOperator(System.getProperty("sim", "46000"));
        CarrierServer server = new CarrierServer();
        server.setPhone(phone);
        System.setProperty("quicklogin.host", server.start(0));
        System.setProperty("quicklogin.phone", phone);
        try {
            CompletableFuture<String> config = new CompletableFuture<>();
            // As wired here, onError receives the JSON and completes the future, while onResponse
            // fails it with its ErrorCodeException; that failure is not caught, so the run ends
            // after the finally block stops the server.
            RequestQueue.getInstance(app).enqueue(new PrecheckConfigRequest(app, new JSONObject(), new RequestConfig() {
                @Override public void onResponse(ErrorCodeException e) { config.completeExceptionally(e); }
                @Override public void onError(String json) { config.complete(json); }
            }));
            config.get(10, TimeUnit.SECONDS);
            OpenResult carrier = NetworkUtil.getOperatorType(app);
            System.out.println("SIM " + tm.getSimOperator() + " with " + phone + ": carrier " + carrier);

            // Any -Dsdk other than exactly "ct" selects China Mobile, for example -Dsdk=cu.
            boolean cm = !"ct".equals(System.getProperty("sdk", "cm"));
            CompletableFuture<TokenResult> pre = new CompletableFuture<>();
            if (cm) {
                CmccPreLogin.getInstance(app).preGetMobile(into(pre), 5000);
            } else {
                CtPreLogin.getInstance(app, "default").requestPreLogin2(into(pre), 5000);
            }
            try {
                TokenResult result = pre.get(10, TimeUnit.SECONDS);
                System.out.println((cm ? "China Mobile" : "Telecom") + " pre-login: masked number " + result.getMobile());
                if (cm) {
                    CompletableFuture<TokenResult> login = new CompletableFuture<>();
                    CmccPreLogin.getInstance(app).loginAuth(into(login), 5000);
                    System.out.println("China Mobile login token: " + login.get(10, TimeUnit.SECONDS).getToken());
                }
            } catch (ExecutionException e) {
                System.out.println((cm ? "China Mobile" : "Telecom") + " pre-login refused: "
                        + ((ErrorCodeException) e.getCause()).getDescription());
            }

            OperatorInfo info = PreAuthRequestKt.buildCarrierRequest(app, null, carrier);
            // A lambda cannot assign locals, so the callback writes status plus message into
            // out[0] and the token into out[1]. If it has not run by the print, or the carrier is
            // none of CM, CU or CT, both print as null.
            String[] out = new String[2];
            PreLoginCallback callback = (r, status, msg, token) -> { out[0] = status + " " + msg; out[1] = token; };
            if (carrier == OpenResult.CM) {
                new CmccTokenRequest().fetchToken(app, info.getCm(), callback);
            } else if (carrier == OpenResult.CU) {
                new CuccTokenRequest().fetchToken(app, info.getCu(), callback);
            } else if (carrier == OpenResult.CT) {
                new CtccTokenRequest().fetchToken(app, info.getCt(), callback);
            }
            System.out.println("carrier token request (" + carrier + "): status " + out[0] + ", token " + out[1]
                    + ", the carrier's number for it: " + (out[1] == null || out[1].isEmpty() ? "-" : server.phoneForToken(out[1])));
        } finally {
            server.stop();
            System.clearProperty("quicklogin.host");
        }
    }

    /**
     * Adapts a future to TokenCallback: success completes it with the result, error completes it
     * exceptionally.
     */
    private static TokenCallback into(CompletableFuture<TokenResult> done) {
        return new TokenCallback() {
            @Override public void onSuccess(TokenResult result) { done.complete(result); }
            @Override public void onError(ErrorCodeException e) { done.completeExceptionally(e); }
        };
    }
}
