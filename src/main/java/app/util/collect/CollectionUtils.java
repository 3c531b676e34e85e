/*
 * Checks for emptiness without failing on null: both null and an empty collection count as empty.
 */
package app.util.collect;

import java.util.Collection;

public class CollectionUtils {


    public static <V> boolean isNullOrEmpty(Collection<V> collection) {
        return collection == null || collection.isEmpty();
    }

}
