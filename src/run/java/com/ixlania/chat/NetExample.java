/*
 * Runs the network, carrier-name, captcha and Wire enum helpers under Robolectric and prints what
 * each yields, with inputs from system properties. A local `StatServer` is started and a POST
 * carrying the JSON body is queued. The test waits for the first answer or error, then stops the
 * server and prints what it recorded. The captcha part loads the page for an id, then plays the
 * page's ready and result messages through its JavaScript bridge and prints what the client ran
 * and what the listener got. Last, a one-byte value is decoded with an enum adapter and encoded
 * again.
 */
package com.ixlania.chat;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import app.device.error.ErrorCodeException;
import app.net.carrier.CarrierNames;
import app.net.request.HttpRequest;
import app.net.request.HttpResponse;
import app.net.request.RequestQueue;
import app.url.CaptchaJsBridge;
import app.url.CaptchaManager;
import app.url.ResponseParser;
import app.wire.EnumAdapter;
import app.wire.UnknownEnumValueException;

import com.squareup.wire.WireEnum;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.stat.StatServer;

/**
 * The network, captcha and wire pieces: the request queue posts a JSON body to the stat stand-in
 * (which keeps it), the carrier tag of a carrier number, the captcha client loading its page for a
 * captcha id and relaying the page's answer, and the Wire enum adapter encoding and decoding a value.
 * <pre>
 * mvn -q test -Dtest=NetExample -Dsurefire.failIfNoSpecifiedTests=false -Dbody='{"appId":"300011"}' -Dcarrier=1 -Dcaptcha=cid-42 -Dvalue=2
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
public class NetExample {
    /**
     * Wire enum whose values 1 and 2 the adapter below maps back in `fromValue`.
     */
    enum Gender implements WireEnum {
        MALE(1), FEMALE(2);
        final int value;

        Gender(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Network-state permission is granted before any request is queued.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        StatServer stat = new StatServer();
        String url = stat.start();
        // A copy-on-write list, because the answer may be added from another thread while `await`
        // reads it.
        List<Object> answers = new CopyOnWriteArrayList<>();
        HttpRequest post = new HttpRequest(app, url, new JSONObject(System.getProperty("body", "{}")), null) {
            @Override public void onResponse(HttpResponse response) { answers.add(response.getBody()); }
            @Override public void onError(ErrorCodeException exception) { answers.add(exception.getDescription()); }
            @Override public boolean isGet() { return false; }
        };
        RequestQueue.getInstance(app).enqueueWithPriority(post, true);
        // Waits for the first answer before stopping the server, so the request is not cut off by
        // the stop.
        await(answers);
        stat.stop();
        System.out.println("request queue POST " + url + ": answer " + answers + ", the stand-in kept " + stat.records());

        int carrier = Integer.parseInt(System.getProperty("carrier", "1"));
        System.out.println("carrier " + carrier + ": tag " + CarrierNames.getCarrierName(carrier));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new CopyOnWriteArrayList<>();
        CaptchaManager captcha = new CaptchaManager(activity);
        captcha.setAppId(System.getProperty("captcha", "cid-42"));
        // Results and errors go into one list, so the printout shows whichever arrived.
        captcha.params = (success, result) -> results.add(success + " " + result);
        captcha.callback = error -> results.add("failed " + error);
        captcha.load();
        ResponseParser parser = captcha.request.getResponseParser();
        System.out.println("captcha page: " + shadowOf(parser.webView).getLastLoadedUrl()
                + " (dialog shown: " + parser.dialog.isShowing() + ")");
        // Fetches the bridge object by the name `JSInterface`, under which it was registered on
        // the web view.
        CaptchaJsBridge page = (CaptchaJsBridge) shadowOf(parser.webView).getJavascriptInterface("JSInterface");
        page.gt4Notify("{\"type\":\"ready\"}");   // the page answers as the captcha service's page would
        System.out.println("  page ready -> client runs " + shadowOf(parser.webView).getLastEvaluatedJavascript());
        page.gt4Notify("{\"type\":\"result\",\"status\":true,\"data\":{\"lot_number\":\"L1\"}}");
        System.out.println("  page result -> listener gets: " + results + " (dialog shown: " + parser.dialog.isShowing() + ")");

        // `fromValue` returns null for any value other than 1 or 2; the catch below prints a
        // refusal if `decode` throws `UnknownEnumValueException`.
        EnumAdapter<Gender> adapter = new EnumAdapter<Gender>(Gender.class) {
            @Override protected Gender fromValue(int value) {
                return value == 1 ? Gender.MALE : value == 2 ? Gender.FEMALE : null;
            }
        };
        // Values 0 to 127 fit the single byte below; a larger value is cut by the byte cast, so
        // 300 becomes 44.
        int value = Integer.parseInt(System.getProperty("value", "2"));
        byte[] wire = new byte[] {(byte) value};   // a one-byte varint, as Wire writes values below 128
        try {
            Gender decoded = adapter.decode(wire);
            System.out.println("wire enum value " + value + ": decodes to " + decoded + ", encodes to "
                    + Arrays.toString(adapter.encode(decoded)) + " (" + adapter.encodedSize(decoded) + " byte)");
        } catch (UnknownEnumValueException e) {
            System.out.println("wire enum value " + value + ": refused, " + e.getMessage());
        }
    }

    private static void await(List<?> box) throws InterruptedException {
        // Polls up to 300 times, 20 ms apart (about 6 s), draining main-thread work each round. It
        // returns early once anything arrives and returns without error on timeout.
        for (int i = 0; i < 300 && box.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
