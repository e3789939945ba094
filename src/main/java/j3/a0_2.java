package j3;

import java.util.LinkedHashMap;
import java.util.Map;

class a0_2 extends z_2 {
    /**
     * The shared read-only empty map.
     */
    @SuppressWarnings("unchecked")
    public static <K, V> Map<K, V> d() {
        return u_2.a;
    }

    /**
     * A map of the pairs' firsts to their seconds, in the pairs' order; a later pair wins a key.
     */
    public static <K, V> Map<K, V> g(Iterable<? extends kotlin.Pair<? extends K, ? extends V>> iterable) {
        Map<K, V> map = new LinkedHashMap<>();
        for (kotlin.Pair<? extends K, ? extends V> pair : iterable) {
            map.put(pair.getFirst(), pair.getSecond());
        }
        return map.isEmpty() ? d() : map;
    }

    /**
     * A copy of the map that keeps its order; an empty map gives the shared empty map.
     */
    public static <K, V> Map<K, V> i(Map<? extends K, ? extends V> map) {
        return map.isEmpty() ? d() : new LinkedHashMap<>(map);
    }
}
