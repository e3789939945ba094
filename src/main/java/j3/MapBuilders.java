/*
 * Builds maps that keep insertion order, and returns the shared empty map in place of any empty
 * result.
 */
package j3;

import java.util.LinkedHashMap;
import java.util.Map;

class MapBuilders extends MapCapacity {
    /**
     * The shared read-only empty map.
     */
    @SuppressWarnings("unchecked")
    public static <K, V> Map<K, V> emptyMap() {
        // The unchecked cast holds because the map has no entries and rejects every put.
        return EmptyMap.INSTANCE;
    }

    /**
     * A map of the pairs' firsts to their seconds, in the pairs' order; a later pair wins a key.
     */
    public static <K, V> Map<K, V> toMap(Iterable<? extends kotlin.Pair<? extends K, ? extends V>> iterable) {
        Map<K, V> map = new LinkedHashMap<>();
        for (kotlin.Pair<? extends K, ? extends V> pair : iterable) {
            // Pairs (a,1), (b,2), (a,3) give {a=3, b=2}: a keeps its first position and takes the
            // later value.
            map.put(pair.getFirst(), pair.getSecond());
        }
        return map.isEmpty() ? emptyMap() : map;
    }

    /**
     * A copy of the map that keeps its order; an empty map gives the shared empty map.
     */
    public static <K, V> Map<K, V> toMap(Map<? extends K, ? extends V> map) {
        return map.isEmpty() ? emptyMap() : new LinkedHashMap<>(map);
    }
}
