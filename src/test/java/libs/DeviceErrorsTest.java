package libs;

import static org.junit.Assert.*;

import app.device.error.ErrorCodeException;
import app.device.error.ErrorCodes;
import app.device.error.UncaughtHandlingExecutor;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class DeviceErrorsTest {
    @Test
    public void failingCallableIsReportedOnceAndFailsItsFuture() throws Exception {
        AtomicInteger reports = new AtomicInteger();
        UncaughtHandlingExecutor pool = new UncaughtHandlingExecutor(1, (t, e) -> reports.incrementAndGet());
        Future<String> f = pool.submit(() -> { throw new IllegalStateException("boom"); });
        try {
            f.get(5, TimeUnit.SECONDS);
            fail();
        } catch (ExecutionException e) {
            assertEquals("boom", e.getCause().getMessage());
        }
        pool.shutdown();
        pool.awaitTermination(5, TimeUnit.SECONDS);
        assertEquals(1, reports.get());
    }

    @Test
    public void withMessageLeavesTheSharedConstantAlone() {
        ErrorCodeException e = ErrorCodes.PREFETCH_FAILED.withMessage("103119");
        assertEquals(10018, e.getCode());
        assertEquals("103119", e.getDescription());
        assertEquals("预取号失败", ErrorCodes.PREFETCH_FAILED.getDescription());
    }
}
