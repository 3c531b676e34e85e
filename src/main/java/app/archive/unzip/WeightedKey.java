/*
 * Supplies the key and weight that RecencyCache records for each input item.
 */
package app.archive.unzip;

public interface WeightedKey {
    long getKey();

    int getWeight();
}
