package app.archive.unzip;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A named single-thread queue: tasks run one after another in the order added.
 */
public final class TaskQueue {
    private final ExecutorService executor;

    TaskQueue(final String name) {
        executor = Executors.newSingleThreadExecutor(new NamedThreadFactory.Builder().setNamePrefix(name).build());
    }

    public void add(Task task) {
        if (task != null && !executor.isShutdown()) {
            executor.execute(task);
        }
    }

    public void cancel() {
        executor.shutdownNow();
    }
}
