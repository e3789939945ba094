/*
 * Public static facade; because it extends MapsImpl and so MapBuilders, accessible statics of
 * MapBuilders can also be called through Maps.
 */
package j3;

import java.util.Map;

/**
 * Static entry points that only forward to MapCapacity and MapBuilders.
 */
public final class Maps extends MapsImpl {
    public static int mapCapacity(int i) {
        return MapCapacity.mapCapacity(i);
    }

    public static <K, V> Map<K, V> emptyMap() {
        return MapBuilders.emptyMap();
    }

    /**
     * The element type is kotlin.Pair, so callers need the Kotlin standard library on the
     * classpath.
     */
    public static <K, V> Map<K, V> toMap(Iterable<? extends kotlin.Pair<? extends K, ? extends V>> iterable) {
        return MapBuilders.toMap(iterable);
    }

    public static <K, V> Map<K, V> toMap(Map<? extends K, ? extends V> map) {
        return MapBuilders.toMap(map);
    }
}
