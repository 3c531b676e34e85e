/*
 * Checks that XLogger fills %s placeholders and appends spare arguments in brackets. Also checks
 * that Logger, once its private static enabled flag is forced on by reflection, writes formatted
 * messages under the tag BadIKLog. Results are read from Robolectric's captured log.
 */
package libs;

import static org.junit.Assert.*;

import app.log.xlog.XLogger;
import app.log2.Logger;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoggingTest {
    @Test
    public void enabledLoggerFormatsThroughXlogUnderItsTag() throws Exception {
        XLogger.info("T", "x=%s", 1, 2);
        // One %s takes 1, and the spare argument 2 is appended as [2].
        assertEquals("x=1 [2]", last().msg);

        Field enabled = Logger.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        try {
            Logger.info("picked %s of %s", 2, 9);
        } finally {
            // Reset in finally because the flag is static and would otherwise stay on for later
            // tests.
            enabled.set(null, false);
        }
        assertEquals("BadIKLog", last().tag);
        assertEquals("picked 2 of 9", last().msg);
    }

    /**
     * Newest entry in Robolectric's captured log; the list must not be empty.
     */
    private static ShadowLog.LogItem last() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        return logs.get(logs.size() - 1);
    }
}
