/*
 * Tracks, per long key, the last weight seen and when it last changed, in two independent stores,
 * primary and secondary, each with its own lock. An update rebuilds a store from its input list
 * into a spare map and swaps the two, so keys missing from the latest list drop out. A score turns
 * an entry's age into seconds, signed by whether the entry was added or changed after the store's
 * first load. One shared instance is created lazily.
 */
package app.archive.unzip;

import android.os.SystemClock;
import android.util.LongSparseArray;

import java.util.List;

public final class RecencyCache {
    private static Object instanceLock;
    /**
     * Volatile so the double-checked creation in getInstance hands other threads a fully built
     * object.
     */
    private static volatile RecencyCache instance;
    private Object primaryLock;
    private Object secondaryLock;
    private LongSparseArray<Entry> primaryMap;
    private LongSparseArray<Entry> primarySpare;
    private LongSparseArray<Entry> secondaryMap;
    private LongSparseArray<Entry> secondarySpare;

    private RecencyCache() {
        this.primaryLock = new Object();
        this.secondaryLock = new Object();
        this.primaryMap = new LongSparseArray<>();
        this.primarySpare = new LongSparseArray<>();
        this.secondaryMap = new LongSparseArray<>();
        this.secondarySpare = new LongSparseArray<>();
    }

    public static RecencyCache getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new RecencyCache();
                }
            }
        }
        return instance;
    }

    /**
     * Returns 0 for an unknown key; otherwise whole seconds since the weight last changed, clamped
     * to 1..32767, so 5.8 s gives 5 and 0.4 s gives 1. Entries from the first load whose weight
     * has not changed since are negated, so one 5 s old scores -5.
     */
    private static short computeScore(LongSparseArray<Entry> longSparseArray, long key) {
        short score;
        synchronized (longSparseArray) {
            Entry entry = (RecencyCache.Entry) longSparseArray.get(key);
            if (entry == null) {
                score = 0;
            } else {
                long elapsed = now() - entry.timestamp;
                score = (short) ((int) Math.max(1, Math.min(32767, elapsed / 1000)));
                if (!entry.fresh) {
                    score = (short) (-score);
                }
            }
        }
        return score;
    }

    private static long now() {
        // Milliseconds since boot, unaffected by wall-clock changes, so ages cannot go negative
        // when the clock is set back.
        return SystemClock.elapsedRealtime();
    }

    /**
     * Fills updates with exactly the input keys. When existing is empty every entry is marked not
     * fresh; later, new or reweighted keys get the current time and fresh, and unchanged entries
     * are carried over as they were. For a key listed twice, the later weight wins.
     */
    private static void refreshEntries(List<WeightedKey> in, LongSparseArray<Entry> existing, LongSparseArray<Entry> updates) {
        long timestamp = now();
        Entry entry;
        if (existing.size() == 0) {
            for (WeightedKey scored : in) {
                entry = new Entry();
                entry.value = scored.getWeight();
                entry.timestamp = timestamp;
                entry.fresh = false;
                updates.put(scored.getKey(), entry);
            }
        } else {
            for (WeightedKey scored : in) {
                long key = scored.getKey();
                entry = (RecencyCache.Entry) existing.get(key);
                if (entry == null) {
                    entry = new Entry();
                    entry.value = scored.getWeight();
                    entry.timestamp = timestamp;
                    entry.fresh = true;
                } else if (entry.value != scored.getWeight()) {
                    entry.value = scored.getWeight();
                    entry.timestamp = timestamp;
                    entry.fresh = true;
                }
                updates.put(key, entry);
            }
        }
    }

    final short getPrimaryScore(long key) {
        synchronized (this.primaryLock) {
            return computeScore(this.primaryMap, key);
        }
    }

    final void updatePrimary(List<WeightedKey> input) {
        // An empty list leaves the current entries in place rather than clearing them.
        if (input.isEmpty()) {
            return;
        }
        synchronized (this.primaryLock) {
            refreshEntries(input, this.primaryMap, this.primarySpare);
            LongSparseArray<Entry> temp = this.primaryMap;
            // The rebuilt map becomes current and the old one, cleared, serves as the next spare,
            // so updates allocate no new maps.
            this.primaryMap = this.primarySpare;
            this.primarySpare = temp;
            this.primarySpare.clear();
        }
    }

    final short getSecondaryScore(long key) {
        synchronized (this.secondaryLock) {
            return computeScore(this.secondaryMap, key);
        }
    }

    final void updateSecondary(List<WeightedKey> input) {
        if (input.isEmpty()) {
            return;
        }
        synchronized (this.secondaryLock) {
            refreshEntries(input, this.secondaryMap, this.secondarySpare);
            LongSparseArray<Entry> temp = this.secondaryMap;
            this.secondaryMap = this.secondarySpare;
            this.secondarySpare = temp;
            this.secondarySpare.clear();
        }
    }

    /**
     * timestamp is when value last changed; fresh stays false for first-load entries until their
     * weight changes.
     */
    private static final class Entry {
        long timestamp;
        int value;
        boolean fresh;
    }

    static {
        instanceLock = new Object();
    }
}
