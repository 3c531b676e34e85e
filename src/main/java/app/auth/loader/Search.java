package app.auth.loader;

import java.util.LinkedHashMap;

/**
 * Response cache of the search requests, keyed by request; entries are found through a
 * ProximityLookup, so a key whose value is a search centre also matches nearby centres.
 */
public final class Search {
    private static Search instance;
    private final LinkedHashMap<AbstractLookup.Entry, Object> cache = new LinkedHashMap<>();
    private final AbstractLookup lookup = new ProximityLookup();

    public static synchronized Search getInstance() {
        if (instance == null) {
            instance = new Search();
        }
        return instance;
    }

    public boolean isCacheable(Entry entry) {
        return entry != null && entry.key != null;
    }

    public synchronized Result get(Entry entry) {
        return (Result) lookup.getNear(cache, entry);
    }

    public synchronized void put(Entry entry, Object value) {
        if (!isCacheable(entry) || value == null) {
            return;
        }
        lookup.removeNear(cache, entry);
        Result result = new Result();
        result.value = value;
        result.cacheTime = System.currentTimeMillis();
        cache.put(entry, result);
    }

    public static class Entry extends AbstractLookup.Entry {
        public Entry(Object key, Object value) {
            super(key, value);
        }
    }

    public static class Result {
        public Object value;
        public long cacheTime;
    }
}
