/*
 * Builds a four-stage payload chain and checks its output, then exercises the upload limits and
 * the two counter sinks. Each stage wraps the previous one, from a timestamp header through device
 * info and a formatted info stage holding an RSA public key, up to the log batch whose execute
 * returns the combined bytes. The limits share stored app state: the switch preference written
 * through PrefStore also changes what the earlier daily limit reports. The last part feeds
 * counters and reads the two log files they leave under the app's files directory.
 */
package app.archive.unzip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.security.KeyPairGenerator;

/** Job 7: the payload chain, the upload limits and the two counter sinks. */
@RunWith(RobolectricTestRunner.class)
public class LogUploadTest {
    @Test
    public void chainBuildsPayloadAndLimitsGateUploads() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Initialised before any stage or limit is built.
        ContextHolder.init(context);
        PayloadCipher cipher = new PayloadCipher(KeyPairGenerator.getInstance("RSA").generateKeyPair().getPublic());
        TimestampHeaderStage head = new TimestampHeaderStage(null);
        DeviceInfoStage device = new DeviceInfoStage(context, head);
        FormattedInfoStage info = new FormattedInfoStage(context, device, cipher, "key=%s&net=%s", "k1", "wifi");
        LogBatchStage batch = new LogBatchStage(info);
        // Chunks are kept in order and come out as the els array in that same order.
        batch.onChunk(ByteCodec.encodeUtf8("first"));
        batch.onChunk(ByteCodec.encodeUtf8("second"));
        String out = ByteCodec.decodeUtf8(batch.execute());
        // Output must open with eight digits, six digits and a 36-character hex-and-dash id
        // separated by single spaces; (?s) lets the rest span line breaks.
        assertTrue(out.matches("(?s)\\d{8} \\d{6} [0-9a-f-]{36} .*1\\.2\\.13\\.6.*"));
        assertTrue(out.contains("\"els\":[{\"log\":\"first\"},{\"log\":\"second\"}]}"));

        UploadLimit daily = new DailyCountLimit(context, true, 10, 2, "daily");
        // Two consume(1) calls exhaust this limit: allowed after one, refused after two.
        daily.consume(1);
        assertTrue(daily.isAllowed());
        daily.consume(1);
        assertFalse(daily.isAllowed());
        // Allowed before any report; after report(true) the next check, well inside 60000 ms, is
        // refused.
        UploadLimit interval = new IntervalLimit(context, 60000, "interval", new FlagLimit(true));
        assertTrue(interval.isAllowed());
        interval.report(true);
        assertFalse(interval.isAllowed());
        // A zero interval is still refused when the wrapped FlagLimit is false.
        assertFalse(new IntervalLimit(context, 0, "i2", new FlagLimit(false)).isAllowed());
        assertFalse(new SwitchLimit(context, false).isAllowed());
        // Writing "1" under the switch key turns the switch limit on and, as the assert after it
        // shows, lets the exhausted daily limit pass again.
        PrefStore.put(context, AppInfoProvider.SWITCH_KEY, "1");
        assertTrue(new SwitchLimit(context, false).isAllowed());
        assertTrue("switch on lifts the daily count", daily.isAllowed());

        LogCounter counter = new LogCounter();
        // 101 counts of the same tile key leave exactly one pending entry in the store before
        // flush.
        for (int i = 0; i < 101; i++) {
            counter.count(1, "tile", "missing");
        }
        assertEquals(1, LogStore.getInstance(context).pending().size());
        counter.flush();
        MapLogSink sink = new MapLogSink();
        // This sink writes to events.log rather than sdk.log, as code followed by the two words.
        sink.count(0, "style", "applied");
        sink.flush();
        File logs = new File(context.getFilesDir(), "amap_logs");
        assertTrue(new String(Files.readAllBytes(new File(logs, "sdk.log").toPath())).contains("missing counter 101"));
        assertTrue(new String(Files.readAllBytes(new File(logs, "events.log").toPath())).contains("0 style applied"));
    }
}
