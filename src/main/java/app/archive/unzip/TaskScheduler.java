package app.archive.unzip;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Shared pool of the map pieces' background tasks.
 */
public final class TaskScheduler {
    private static TaskScheduler instance;
    private final ThreadPoolExecutor executor;

    private TaskScheduler() {
        NamedThreadFactory factory = new NamedThreadFactory.Builder().setNamePrefix("amapD").build();
        executor = new ThreadPoolExecutor(factory.getCorePoolSize(), factory.getMaxPoolSize(),
                factory.getKeepAliveSeconds(), TimeUnit.SECONDS, factory.getWorkQueue(), factory);
    }

    public static synchronized TaskScheduler getInstance() {
        if (instance == null) {
            instance = new TaskScheduler();
        }
        return instance;
    }

    public void addTask(Task task) {
        execute(task);
    }

    public void execute(Task task) {
        if (task != null) {
            executor.execute(task);
        }
    }
}
