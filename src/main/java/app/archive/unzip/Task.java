package app.archive.unzip;

/**
 * A unit of background work of the map pieces; run() calls runTask() and keeps its exceptions
 * from the worker thread.
 */
public abstract class Task implements Runnable {
    volatile boolean cancelled;

    public abstract void runTask();

    @Override
    public final void run() {
        if (cancelled) {
            return;
        }
        try {
            runTask();
        } catch (Throwable t) {
            ErrorLogger.logError(t, getClass().getName(), "runTask");
        }
    }

    public void cancel() {
        cancelled = true;
    }
}
