/*
 * A lazily created singleton around one cached thread pool. Tasks passed to execute run on an idle
 * reused thread or on a new one, with no cap on the number of threads.
 */
package app.auth.loader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background threads of the search client.
 */
public final class TaskExecutor {
    private static TaskExecutor instance;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
