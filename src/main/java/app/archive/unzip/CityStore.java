/*
 * A process-wide singleton that runs each queued city's download() on a named task queue. It keeps
 * a map from each city to its pending task so that removeWaiting can cancel the task and any
 * running fetch. It also writes a city's state into CityDatabase. close() empties everything and
 * drops the singleton, so the next getInstance builds a fresh queue.
 */
package app.archive.unzip;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The download queue: waiting cities load their archives one at a time, in the order queued; a
 * city taken off loses its queued turn or its running download. Also saves a city's state.
 */
public final class CityStore {
    private static CityStore instance;
    private TaskQueue queue = TaskExecutorFactory.create("AMapOfflineLoad");
    private final Map<CityItem, Task> waiting = new ConcurrentHashMap<>();

    private CityStore() {
    }

    /**
     * Lazily created under the class lock, the same lock close() takes to clear it.
     */
    public static synchronized CityStore getInstance() {
        if (instance == null) {
            instance = new CityStore();
        }
        return instance;
    }

    public void saveCityState(CityItem city, Context context) throws ServiceException {
        // A null city or code throws before anything is written.
        if (city == null || city.getCode() == null) {
            throw new ServiceException("no city");
        }
        CityRecord record = new CityRecord();
        record.cityCode = city.getCode();
        record.name = city.getCity();
        record.pinyin = city.getPinyin();
        record.version = city.getVersion();
        record.state = city.getState();
        record.completeCode = city.getcompleteCode();
        CityDatabase.getInstance(context).updateRecord(record);
    }

    public void addWaiting(final CityItem city) {
        Task task = new Task() {
            @Override
            public void runTask() {
                try {
                    city.download();
                } finally {
                    // The two-argument remove drops the entry only if it still maps to this task,
                    // so an entry queued again for the same city stays.
                    waiting.remove(city, this);
                }
            }
        };
        waiting.put(city, task);
        queue.add(task);
    }

    public void removeWaiting(CityItem city) {
        // Cancels the queued turn, then cancels any running fetch, which covers a city already
        // past its turn.
        Task task = waiting.remove(city);
        if (task != null) {
            task.cancel();
        }
        city.cancelDownload();
    }

    public void close() {
        for (CityItem city : waiting.keySet()) {
            removeWaiting(city);
        }
        queue.cancel();
        synchronized (CityStore.class) {
            instance = null;
        }
    }
}
