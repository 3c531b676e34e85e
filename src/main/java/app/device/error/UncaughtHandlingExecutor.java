/*
 * Scheduled thread pool that wraps submitted Runnables and Callables so that any throwable they
 * raise is passed to the handler given at construction. Without the wrapper,
 * ScheduledThreadPoolExecutor keeps task failures inside the returned Future, where they never
 * reach a handler. A failing Runnable is reported and then swallowed, so its Future completes
 * normally; a failing Callable is reported and rethrown, so its Future still fails.
 */
package app.device.error;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class UncaughtHandlingExecutor extends ScheduledThreadPoolExecutor {
    private final Thread.UncaughtExceptionHandler uncaughtHandler;

    public UncaughtHandlingExecutor(int corePoolSize, Thread.UncaughtExceptionHandler handler) {
        super(corePoolSize);
        this.uncaughtHandler = handler;
    }

    private Runnable wrapRunnable(final Runnable command) {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    command.run();
                } catch (Throwable e) {
                    // The handler runs on the pool thread; it must be non-null, or the
                    // NullPointerException thrown here becomes the task's failure instead.
                    UncaughtHandlingExecutor.this.uncaughtHandler.uncaughtException(Thread.currentThread(), e);
                }
            }
        };
    }

    private <T> Callable<T> wrapCallable(final Callable<T> command) {
        return new Callable<T>() {
            @Override
            public T call() throws Exception {
                try {
                    return command.call();
                } catch (Throwable e) {
                    UncaughtHandlingExecutor.this.uncaughtHandler.uncaughtException(Thread.currentThread(), e);
                    // Rethrown so that the Future from schedule(Callable) completes exceptionally
                    // and get() reports the original cause.
                    throw e;
                }
            }
        };
    }

    @Override
    public void execute(Runnable command) {
        super.execute(wrapRunnable(command));
    }

    @Override
    public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
        return super.schedule(wrapRunnable(command), delay, unit);
    }

    @Override
    public <V> ScheduledFuture<V> schedule(Callable<V> command, long delay, TimeUnit unit) {
        return super.schedule(wrapCallable(command), delay, unit);
    }

    @Override
    public ScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
        // Because the wrapper swallows exceptions, a failing run no longer cancels the later runs
        // as it would in the base class, so every period that fails is reported again.
        return super.scheduleAtFixedRate(wrapRunnable(command), initialDelay, period, unit);
    }

    @Override
    public ScheduledFuture<?> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
        return super.scheduleWithFixedDelay(wrapRunnable(command), initialDelay, delay, unit);
    }

    @Override
    public Future<?> submit(Runnable command) {
        return super.submit(wrapRunnable(command));
    }

    @Override
    public <T> Future<T> submit(Runnable command, T result) {
        return super.submit(wrapRunnable(command), result);
    }

    @Override
    public <T> Future<T> submit(Callable<T> command) {
        // super.submit goes through schedule(Callable, ..), which wraps the callable already.
        return super.submit(command);
    }
}
