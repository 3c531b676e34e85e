/*
 * Runs the one-click login SDK's requests against a local CarrierServer, whose address is passed
 * through the quicklogin.host system property. setUp grants the network-state permission, shadows
 * a ready SIM with data on, and starts the server for a fixed phone number. send turns
 * RequestQueue callbacks into a CompletableFuture, fetch reads a carrier token result into an
 * array, and into turns TokenCallback into a future. Token steps run after a precheck config has
 * been loaded. The server maps tokens back to phones and collects reports, and failNext makes its
 * next reply an HTTP 500.
 */
package libs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import app.device.error.ErrorCodeException;
import app.net.request.HttpRequest;
import app.net.request.RequestConfig;
import app.net.request.RequestQueue;

import cc.quicklogin.sdk.callback.TokenCallback;
import cc.quicklogin.sdk.callback.TokenResult;
import cc.quicklogin.sdk.digest.ConfigStore;
import cc.quicklogin.sdk.digest.ResponseParser;
import cc.quicklogin.sdk.model.OperatorInfo;
import cc.quicklogin.sdk.open.OpenResult;
import cc.quicklogin.sdk.prelogin.CmccPreLogin;
import cc.quicklogin.sdk.prelogin.CmccTokenRequest;
import cc.quicklogin.sdk.prelogin.CtPreLogin;
import cc.quicklogin.sdk.prelogin.CtccTokenRequest;
import cc.quicklogin.sdk.prelogin.CuccTokenRequest;
import cc.quicklogin.sdk.prelogin.PreAuthRequestKt;
import cc.quicklogin.sdk.request.CmConfigRequest;
import cc.quicklogin.sdk.request.LoginReportRequest;
import cc.quicklogin.sdk.request.PrecheckConfigRequest;
import cc.quicklogin.sdk.request.PrecheckRequest;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.carrier.CarrierServer;

/** The carrier one-click login SDK against the carrier server stand-in ("quicklogin.host"). */
@RunWith(RobolectricTestRunner.class)
public class QuickLoginTest {
    /**
     * The server issues tokens for this number; its masked form, 138****1234, keeps the first
     * three and the last four digits.
     */
    private static final String PHONE = "13800001234";
    private Application app;
    private TelephonyManager tm;
    private CarrierServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.ACCESS_NETWORK_STATE");
        tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setDataEnabled(true);
        // The SIM operator code; a later test changes it to steer which carrier path the SDK
        // takes.
        shadowOf(tm).setSimOperator("46000");
        server = new CarrierServer();
        server.setPhone(PHONE);
        // start(0) binds a free port and returns the address the SDK reads from this property.
        System.setProperty("quicklogin.host", server.start(0));
    }

    @After
    public void tearDown() {
        server.stop();
        // Cleared so a stale address does not reach later tests.
        System.clearProperty("quicklogin.host");
    }

    /** Queues a request; completes with the success JSON or fails with the ErrorCodeException. */
    private static CompletableFuture<String> send(java.util.function.Function<RequestConfig, HttpRequest> make) {
        // RequestConfig's onResponse receives the failure and its onError receives the success
        // JSON, so each is wired by what it carries.
        CompletableFuture<String> done = new CompletableFuture<>();
        RequestQueue.getInstance(RuntimeEnvironment.getApplication()).enqueue(make.apply(new RequestConfig() {
            @Override
            public void onResponse(ErrorCodeException exception) {
                done.completeExceptionally(exception);
            }

            @Override
            public void onError(String json) {
                done.complete(json);
            }
        }));
        return done;
    }

    private String[] fetch(OpenResult carrier) {
        // Builds the per-carrier info from the loaded config; the branch below hands the matching
        // part to that carrier's token request.
        OperatorInfo info = PreAuthRequestKt.buildCarrierRequest(app, null, carrier);
        String[] out = new String[2];
        if (carrier == OpenResult.CM) {
            // fetch reads the array right after fetchToken returns, so the callback has to have
            // run by then; out[0] joins status and message, so success starts with 0 and failure
            // with 1.
            new CmccTokenRequest().fetchToken(app, info.getCm(), (r, status, msg, token) -> { out[0] = status + msg; out[1] = token; });
        } else if (carrier == OpenResult.CU) {
            new CuccTokenRequest().fetchToken(app, info.getCu(), (r, status, msg, token) -> { out[0] = status + msg; out[1] = token; });
        } else {
            new CtccTokenRequest().fetchToken(app, info.getCt(), (r, status, msg, token) -> { out[0] = status + msg; out[1] = token; });
        }
        return out;
    }

    private static TokenCallback into(CompletableFuture<TokenResult> done) {
        return new TokenCallback() {
            @Override
            public void onSuccess(TokenResult result) {
                done.complete(result);
            }

            @Override
            public void onError(ErrorCodeException e) {
                done.completeExceptionally(e);
            }
        };
    }

    @Test
    public void configThenTokensForTheSimFromAllThreeCarriers() throws Exception {
        // Loading the precheck config must mark the store as initialised.
        send(cb -> new PrecheckConfigRequest(app, new JSONObject(), cb)).get(10, TimeUnit.SECONDS);
        assertTrue(ConfigStore.getInstance(app).isConfigInit());

        for (OpenResult carrier : new OpenResult[]{OpenResult.CM, OpenResult.CU, OpenResult.CT}) {
            String[] result = fetch(carrier);
            assertTrue(carrier + ": " + result[0], result[0].startsWith("0"));
            // The server maps each token back to a phone, showing that the token was issued for
            // this SIM's number.
            assertEquals(carrier.name(), PHONE, server.phoneForToken(result[1]));
        }

        // The precheck success JSON carries both a token and the masked mobile number.
        JSONObject precheck = new JSONObject(send(cb -> new PrecheckRequest(app, null, false, cb)).get(10, TimeUnit.SECONDS));
        assertEquals(PHONE, server.phoneForToken(precheck.getString("token")));
        assertEquals("138****1234", precheck.getString("mobile"));

        // Both requests have null callbacks, so the loop below polls for up to 5 seconds (100 × 50
        // ms) until a report arrives and the client-valid value is stored.
        RequestQueue.getInstance(app).enqueue(new CmConfigRequest(app, null, null));
        RequestQueue.getInstance(app).enqueue(new LoginReportRequest(app, new JSONObject().put("key", "k1").put("event", "login"), null));
        for (int i = 0; i < 100 && (server.reports().isEmpty() || ConfigStore.getInstance(app).getClientValid().isEmpty()); i++) {
            Thread.sleep(50);
        }
        assertEquals("1", ConfigStore.getInstance(app).getClientValid());
        assertEquals("login", server.reports().get(0).getString("event"));
        // The login report must carry a non-empty device_id.
        assertFalse(server.reports().get(0).getString("device_id").isEmpty());
    }

    @Test
    public void carrierSdksGiveTheMaskedNumberAndAToken() throws Exception {
        send(cb -> new PrecheckConfigRequest(app, new JSONObject(), cb)).get(10, TimeUnit.SECONDS);
        // Set for the SDK calls below and cleared in finally, so it does not outlast the test.
        System.setProperty("quicklogin.phone", PHONE);
        try {
            CompletableFuture<TokenResult> pre = new CompletableFuture<>();
            CmccPreLogin.getInstance(app).preGetMobile(into(pre), 5000);
            assertEquals("138****1234", pre.get(5, TimeUnit.SECONDS).getMobile());

            CompletableFuture<TokenResult> login = new CompletableFuture<>();
            CmccPreLogin.getInstance(app).loginAuth(into(login), 5000);
            TokenResult token = login.get(5, TimeUnit.SECONDS);
            assertTrue(token.getToken().startsWith("STsid") && token.getToken().endsWith("1"));
            assertEquals(1, token.getOperatorType());

            // Switching the SIM operator code before the CT pre-login changes which carrier path
            // applies.
            shadowOf(tm).setSimOperator("46003");
            CompletableFuture<TokenResult> ct = new CompletableFuture<>();
            CtPreLogin.getInstance(app, "default").requestPreLogin2(into(ct), 5000);
            TokenResult ctResult = ct.get(5, TimeUnit.SECONDS);
            assertEquals("138****1234", ctResult.getMobile());
            // The operator app id must match the one parsed from the stored Ct1 info that came
            // with the config.
            assertEquals(ResponseParser.parseAppInfo(ConfigStore.getInstance(app).getCt1Info()).getAppId(), ctResult.getOperatorAppId());

            // With this operator code, the CM pre-login is expected to fail with 200048 in the
            // description.
            shadowOf(tm).setSimOperator("46001");
            CompletableFuture<TokenResult> notCm = new CompletableFuture<>();
            CmccPreLogin.getInstance(app).preGetMobile(into(notCm), 5000);
            try {
                notCm.get(5, TimeUnit.SECONDS);
                fail("a Unicom SIM has no China Mobile number");
            } catch (java.util.concurrent.ExecutionException e) {
                assertTrue(((ErrorCodeException) e.getCause()).getDescription().contains("200048"));
            }
        } finally {
            System.clearProperty("quicklogin.phone");
        }
    }

    @Test
    public void serverErrorsReachTheCallbacksAsFailures() throws Exception {
        // failNext affects only the next reply, so the second config request succeeds and the
        // later failNext hits the token call.
        server.failNext();
        try {
            send(cb -> new PrecheckConfigRequest(app, new JSONObject(), cb)).get(10, TimeUnit.SECONDS);
            fail("an HTTP 500 is no config");
        } catch (java.util.concurrent.ExecutionException e) {
            assertTrue(((ErrorCodeException) e.getCause()).getDescription().contains("500"));
        }
        send(cb -> new PrecheckConfigRequest(app, new JSONObject(), cb)).get(10, TimeUnit.SECONDS);
        server.failNext();
        String[] result = fetch(OpenResult.CU);
        // The CU failure comes back through the callback with status 1, a message containing 500,
        // and an empty token rather than null.
        assertTrue(result[0], result[0].startsWith("1") && result[0].contains("500"));
        assertEquals("", result[1]);
    }
}
