package j3;

import java.util.Map;

/**
 * Static entry points that only forward to z_2 and a0_2.
 */
public final class x_2 extends b0_2 {
    public static int a(int i) {
        return z_2.a(i);
    }

    public static <K, V> Map<K, V> d() {
        return a0_2.d();
    }

    public static <K, V> Map<K, V> g(Iterable<? extends kotlin.Pair<? extends K, ? extends V>> iterable) {
        return a0_2.g(iterable);
    }

    public static <K, V> Map<K, V> i(Map<? extends K, ? extends V> map) {
        return a0_2.i(map);
    }
}
