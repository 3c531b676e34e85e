/*
 * Checks three device-library pieces. A task failing on UncaughtHandlingExecutor must fail its
 * Future and be reported once to GlobalExceptionHandler's delegate. withMessage on a shared
 * ErrorCodes constant returns an exception with the new text and leaves the constant as it was.
 * SecureConfigStore must write keys to a file and read them back once the same-named system
 * property is cleared.
 */
package libs;

import static org.junit.Assert.*;

import android.os.Environment;

import app.device.error.ErrorCodeException;
import app.device.error.ErrorCodes;
import app.device.error.GlobalExceptionHandler;
import app.device.error.UncaughtHandlingExecutor;

import com.alipay.apmobilesecuritysdk.f.SecureConfigStore;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceErrorsTest {
    @Test
    public void failingCallableIsReportedOnceAndFailsItsFuture() throws Exception {
        AtomicInteger reports = new AtomicInteger();
        // as the request queue builds its pools: the global handler hands failures to its delegate
        GlobalExceptionHandler.getInstance().setDelegate((t, e) -> reports.incrementAndGet());
        UncaughtHandlingExecutor pool = new UncaughtHandlingExecutor(1, GlobalExceptionHandler.getInstance());
        try {
            Future<String> f = pool.submit(() -> { throw new IllegalStateException("boom"); });
            try {
                f.get(5, TimeUnit.SECONDS);
                fail();
            } catch (ExecutionException e) {
                assertEquals("boom", e.getCause().getMessage());
            }
            // Shutting down and awaiting termination lets any report from the worker thread land
            // before the count is read.
            pool.shutdown();
            pool.awaitTermination(5, TimeUnit.SECONDS);
        } finally {
            GlobalExceptionHandler.getInstance().setDelegate(null);
        }
        // Exactly one report, even though the Future also carries the same failure.
        assertEquals(1, reports.get());
    }

    @Test
    public void withMessageLeavesTheSharedConstantAlone() {
        // The code 10018 comes from the constant; only the description is replaced.
        ErrorCodeException e = ErrorCodes.PREFETCH_FAILED.withMessage("103119");
        assertEquals(10018, e.getCode());
        assertEquals("103119", e.getDescription());
        // The constant's own description must be unchanged afterwards.
        assertEquals("预取号失败", ErrorCodes.PREFETCH_FAILED.getDescription());
    }

    @Test
    public void securityConfigIsWrittenToItsFileAndReadBack() {
        // External storage is marked mounted before the config file is written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SecureConfigStore.writeConfigFile("secure_config", "utdid", "u-1");
        // A second key in the same file; reading both back shows that this write kept the first.
        SecureConfigStore.writeConfigFile("secure_config", "tid", "t-2");
        System.clearProperty("secure_config");   // read from the file, not the property
        assertEquals("u-1", SecureConfigStore.extractValue("secure_config", "utdid"));
        assertEquals("t-2", SecureConfigStore.extractValue("secure_config", "tid"));
    }
}
