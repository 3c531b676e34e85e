package app.auth.loader;

import java.util.LinkedHashMap;

/**
 * How the response cache finds a stored entry: the base matches keys exactly; subclasses may match
 * entries that are only near each other. Each lookup serves the request paths it was built with.
 */
public abstract class AbstractLookup {
    private final String[] paths;

    public AbstractLookup(String... paths) {
        this.paths = paths;
    }

    public boolean serves(String path) {
        if (paths == null || path == null) {
            return false;
        }
        for (String p : paths) {
            if (path.equals(p)) {
                return true;
            }
        }
        return false;
    }

    protected boolean containsNear(LinkedHashMap<Entry, Object> map, Entry entry) {
        return map != null && entry != null && map.containsKey(entry);
    }

    protected Object getNear(LinkedHashMap<Entry, Object> map, Entry entry) {
        return map == null || entry == null ? null : map.get(entry);
    }

    protected Object removeNear(LinkedHashMap<Entry, Object> map, Entry entry) {
        return map == null || entry == null ? null : map.remove(entry);
    }

    public void setup(Query query) {
    }

    /**
     * A cache key with an optional value the lookup compares (for example a search centre).
     */
    public static class Entry {
        public Object key;
        public Object value;

        public Entry(Object key, Object value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Entry)) {
                return false;
            }
            Entry other = (Entry) obj;
            return (key == null ? other.key == null : key.equals(other.key))
                    && (value == null ? other.value == null : value.equals(other.value));
        }

        @Override
        public int hashCode() {
            return (key == null ? 0 : key.hashCode()) * 31 + (value == null ? 0 : value.hashCode());
        }
    }

    public interface Query {
        double getRadius();
    }
}
