package j3;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Immutable empty map shared through the single instance a; every read reports nothing and every
 * mutator throws.
 */
final class u_2 implements Map, Serializable, kotlin.jvm.internal.markers.KMappedMarker {
    private static final long serialVersionUID = 8246714829545688274L;
    public static final u_2 a = new u_2();

    private u_2() {}

    /**
     * Returns the shared instance so deserializing never creates a second empty map.
     */
    private final Object readResolve() {
        return a;
    }

    public Set<Map.Entry> c() {
        return v_2.a;
    }

    /**
     * Only a Void argument can reach the check below; any other value is reported absent.
     */
    @Override
    public final boolean containsValue(Object o) {
        if (o instanceof Void) {
            return a((Void) o);
        }
        return false;
    }

    public Set<Object> d() {
        return v_2.a;
    }

    @Override
    public final Set<Map.Entry> entrySet() {
        return c();
    }

    /**
     * Equal to any empty Map, whatever its class, as the Map contract requires.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Map && ((Map) o).isEmpty();
    }

    public Collection f() {
        return t_2.a;
    }

    @Override
    public final Object get(Object o) {
        return b(o);
    }

    @Override
    public final Set<Object> keySet() {
        return d();
    }

    @Override
    public final int size() {
        return e();
    }

    @Override
    public final Collection values() {
        return f();
    }

    /**
     * Always false once the argument check has run, because the map has no values.
     */
    public boolean a(Void value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "value");
        return false;
    }

    /**
     * Null for every key, including null.
     */
    public Void b(Object o) {
        return null;
    }

    /**
     * Every mutator throws, even when the call would change nothing.
     */
    @Override
    public void clear() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean containsKey(Object o) {
        return false;
    }

    public int e() {
        return 0;
    }

    /**
     * Zero matches the Map rule that the hash is the sum of entry hashes, and there are none.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public Object put(Object o, Object o1) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public void putAll(Map map) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public Object remove(Object o) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public String toString() {
        return "{}";
    }
}
