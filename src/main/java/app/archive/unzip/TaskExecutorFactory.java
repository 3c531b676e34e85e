package app.archive.unzip;

/**
 * Makes the named task queues of the offline-map engine.
 */
public final class TaskExecutorFactory {
    private TaskExecutorFactory() {
    }

    public static TaskQueue create(String name) {
        return new TaskQueue(name);
    }
}
