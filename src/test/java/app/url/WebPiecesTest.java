/*
 * Drives several small pieces of the payment and web layer under Robolectric. A captcha page is
 * loaded into a WebView dialog, and its JavaScript bridge reports ready, result and error events
 * to two callbacks. A message dispatcher shows a toast and answers by callback id. The file also
 * covers a Wire enum adapter, a token generator, encrypted preference reads and a statistics
 * reporter that uploads to a local server. Asynchronous answers go into CopyOnWriteArrayList
 * instances because they may arrive on other threads, and the shared await helper pumps the main
 * looper while it polls.
 */
package app.url;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.preference.PreferenceManager;

import app.bridge.BridgeMessage;
import app.bridge.MessageDispatcher;
import app.sdk.util.SecurePrefs;
import app.weldedex.WeldedexManager;
import app.wire.EnumAdapter;
import app.wire.UnknownEnumValueException;

import com.alipay.sdk.app.stat.StatReporter;
import com.squareup.wire.WireEnum;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stubserver.stat.StatServer;

/** Captcha web client, H5 toast bridge, Wire enum adapter, weldedex token, 3DES prefs and stat upload. */
@RunWith(RobolectricTestRunner.class)
public class WebPiecesTest {

    /**
     * Polls up to 300 times with 20 ms sleeps, about six seconds, and idles the main looper each
     * round so posted callbacks run. It returns quietly on timeout, so the assertion after it is
     * what reports the failure.
     */
    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /**
     * When the config carries only a language, the manager loads the bundled asset page with the
     * app id in its query string. A ready notification makes the bridge evaluate the showBox
     * callback. A result with status true is relayed as success plus the data object, and then the
     * dialog is dismissed.
     */
    @Test
    public void captchaLoadsTheBundledPageAndRelaysThePageResult() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new CopyOnWriteArrayList<>();
        CaptchaManager manager = new CaptchaManager(activity);
        manager.setAppId("cid-42");
        manager.config = new CaptchaOptions().setLanguage("zho");   // no page of its own
        manager.params = (success, result) -> results.add(success + ":" + result);
        manager.callback = error -> results.add("failed:" + error);
        manager.load();

        // The parser held by the request owns both the WebView and the dialog. Both are read right
        // after load returns, so load must build them synchronously.
        ResponseParser parser = manager.request.getResponseParser();
        ShadowWebView page = shadowOf(parser.webView);
        assertTrue(page.getLastLoadedUrl(),
                page.getLastLoadedUrl().startsWith("file:///android_asset/gt4-index.html?captchaId=cid-42"));
        assertTrue(parser.dialog.isShowing());

        // The bridge is fetched by the name it was registered under, and gt4Notify is called
        // directly, as the page script would call it.
        CaptchaJsBridge bridge = (CaptchaJsBridge) page.getJavascriptInterface("JSInterface");
        bridge.gt4Notify("{\"type\":\"ready\"}");
        assertEquals("javascript:jsBridge.callback('showBox')", page.getLastEvaluatedJavascript());
        bridge.gt4Notify("{\"type\":\"result\",\"status\":true,\"data\":{\"lot_number\":\"L1\"}}");
        // Only the data object is relayed after "true:", for example {"lot_number":"L1"}, not the
        // whole message.
        assertEquals("true:{\"lot_number\":\"L1\"}", results.get(0));
        assertFalse(parser.dialog.isShowing());
    }

    /**
     * Cancelling the dialog reports exactly one failure through the error callback. The late error
     * and result notifications that follow add nothing, so the list holds a single entry.
     */
    @Test
    public void aClosedCaptchaFailsOnceAndDropsALaterResult() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new CopyOnWriteArrayList<>();
        CaptchaManager manager = new CaptchaManager(activity);
        manager.setAppId("cid-42");
        manager.params = (success, result) -> results.add(success + ":" + result);
        manager.callback = error -> results.add("failed:" + error);
        manager.load();

        ResponseParser parser = manager.request.getResponseParser();
        parser.dialog.cancel();   // the user closes the box
        // Idling lets the cancel listener run before the bridge is called.
        ShadowLooper.idleMainLooper();
        CaptchaJsBridge bridge = (CaptchaJsBridge) shadowOf(parser.webView).getJavascriptInterface("JSInterface");
        bridge.gt4Notify("{\"type\":\"error\",\"code\":\"-50101\",\"msg\":\"late\"}");
        bridge.gt4Notify("{\"type\":\"result\",\"status\":true,\"data\":{}}");
        assertEquals(1, results.size());
        // The failure text is JSON, and its code is the one the manager reports on close, not the
        // -50101 sent by the late page event.
        assertEquals("-14460", new JSONObject(results.get(0).substring("failed:".length())).getString("code"));
    }

    @Test
    public void toastBridgeShowsTheToastThenAnswersAndRejectsAMissingModuleOrParams() throws Exception {
        // The dispatcher's second argument receives every reply message, and the list keeps them
        // in arrival order.
        List<BridgeMessage> answers = new CopyOnWriteArrayList<>();
        MessageDispatcher dispatcher = new MessageDispatcher(RuntimeEnvironment.getApplication(), answers::add);
        BridgeMessage toast = new BridgeMessage("call");
        toast.module = "toast";
        toast.callbackId = "cb1";
        toast.params = new JSONObject().put("content", "已复制").put("duration", 3000);
        // The toast is shown synchronously, but its answer comes later, hence the wait.
        dispatcher.dispatch(toast);
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        await(() -> !answers.isEmpty());
        assertEquals("true", answers.get(0).params.getString("toastCallBack"));

        // A message with no module, and then one with a module but no params, are each answered
        // with error 2. Both answers are read straight after dispatch, so they must be delivered
        // synchronously.
        BridgeMessage nameless = new BridgeMessage("call");
        nameless.callbackId = "cb2";
        dispatcher.dispatch(nameless);
        assertEquals(2, answers.get(1).params.getInt("error"));

        BridgeMessage bare = new BridgeMessage("call");
        bare.module = "toast";
        bare.callbackId = "cb3";
        dispatcher.dispatch(bare);
        assertEquals(2, answers.get(2).params.getInt("error"));
    }

    /**
     * A minimal Wire enum whose values 1 and 2 are the numbers the adapter writes and reads.
     */
    enum Gender implements WireEnum {
        MALE(1), FEMALE(2);
        final int value;
        Gender(int value) { this.value = value; }
        @Override public int getValue() { return value; }
    }

    @Test
    public void enumAdapterRoundTripsAndRejectsUnknownNumbers() throws Exception {
        // fromValue returns null for any unknown number. The adapter must turn that null into
        // UnknownEnumValueException carrying the number.
        EnumAdapter<Gender> adapter = new EnumAdapter<Gender>(Gender.class) {
            @Override protected Gender fromValue(int value) {
                return value == 1 ? Gender.MALE : value == 2 ? Gender.FEMALE : null;
            }
        };
        // Encoding FEMALE writes its value 2, and the array length must equal what encodedSize
        // predicts.
        byte[] bytes = adapter.encode(Gender.FEMALE);
        assertEquals(adapter.encodedSize(Gender.FEMALE), bytes.length);
        assertEquals(Gender.FEMALE, adapter.decode(bytes));
        try {
            // A single byte 7 decodes as the number 7, which maps to no constant.
            adapter.decode(new byte[]{7});
            fail();
        } catch (UnknownEnumValueException e) {
            assertEquals(7, e.value);
        }
    }

    @Test
    public void weldedexTokenAndStatRecordsReachTheStatServerOrWaitForTheNextRun() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StatServer stat = new StatServer();
        // start returns the URL that the reporter reads from this property.
        System.setProperty("pay.stat.url", stat.start());
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("utdid", "u1");
            // The token must be exactly 40 lowercase hex characters.
            assertTrue(WeldedexManager.getInstance().getWeldedex(app, params).matches("[0-9a-f]{40}"));

            // Each block below begins with init so that it starts a fresh reporter run.
            StatReporter.init(app);
            // a stored value that does not decrypt is null and goes into the record
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("k", "plain").commit();
            // The stored string was written unencrypted, so decrypting it yields the default,
            // null.
            assertNull(SecurePrefs.getDecryptedString(app, "k", null));
            // trade_no T9 and out_trade_no 123 from the order string fill the record's bracketed
            // field list, with dashes for the fields that are absent.
            StatReporter.flushStatistics(app, "partner=\"2088\"&out_trade_no=\"123\"&trade_no=\"T9\"");
            await(() -> !stat.records().isEmpty());
            assertTrue(stat.records().get(0), stat.records().get(0).contains("(T9,123,-,123,-,-,-)"));
            // The failed decryption is logged as an event that names the key and the raw value.
            assertTrue(stat.records().get(0).contains("cp,TriDesDecryptError,k，plain"));

            // a refused upload is kept (3DES) and sent first on the next run
            stat.setRefusing(true);
            StatReporter.init(app);
            StatReporter.logEvent("third", "GetWeldedexNull", "weldedex == null");
            StatReporter.flushStatistics(app, "");
            // With uploads refused, the record is kept in encrypted preferences, so the wait
            // watches that stored key instead of the server.
            await(() -> SecurePrefs.getDecryptedString(app, "alipay_cashier_statistic_record", null) != null);
            assertTrue(SecurePrefs.getDecryptedString(app, "alipay_cashier_statistic_record", null)
                    .contains("GetWeldedexNull"));
            stat.setRefusing(false);
            // The fresh run sends the kept record first, so the server's second record holds the
            // earlier event.
            StatReporter.init(app);
            StatReporter.flushStatistics(app, "");
            await(() -> stat.records().size() == 2);
            assertTrue(stat.records().get(1).contains("GetWeldedexNull"));
        } finally {
            // Cleared in finally so the URL override does not leak into other tests.
            System.clearProperty("pay.stat.url");
            stat.stop();
        }
    }
}
