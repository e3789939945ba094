/*
 * The one empty read-only Map: its Map methods forward to getters that answer with shared empty
 * collections, null or zero, and every mutator throws. Equality and hashing follow the Map
 * contract, so it equals any other empty map.
 */
package j3;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Immutable empty map shared through the single INSTANCE; every read reports nothing and every
 * mutator throws.
 */
final class EmptyMap implements Map, Serializable, kotlin.jvm.internal.markers.KMappedMarker {
    /**
     * Fixed so that serialized forms stay readable across builds of the class.
     */
    private static final long serialVersionUID = 8246714829545688274L;
    public static final EmptyMap INSTANCE = new EmptyMap();

    /**
     * Private, so INSTANCE is the only instance outside deserialization.
     */
    private EmptyMap() {}

    /**
     * Returns the shared instance so deserializing never creates a second empty map.
     */
    private final Object readResolve() {
        return INSTANCE;
    }

    public Set<Map.Entry> getEntries() {
        // EmptySet.INSTANCE is read-only, so callers cannot add entries through it.
        return EmptySet.INSTANCE;
    }

    /**
     * Only a Void argument can reach the check below; any other value is reported absent.
     */
    @Override
    public final boolean containsValue(Object o) {
        if (o instanceof Void) {
            return containsValue((Void) o);
        }
        return false;
    }

    public Set<Object> getKeys() {
        return EmptySet.INSTANCE;
    }

    @Override
    public final Set<Map.Entry> entrySet() {
        return getEntries();
    }

    /**
     * Equal to any empty Map, whatever its class, as the Map contract requires.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Map && ((Map) o).isEmpty();
    }

    public Collection getValues() {
        // The values view is a List, which the Collection return type allows.
        return EmptyList.INSTANCE;
    }

    @Override
    public final Object get(Object o) {
        return lookup(o);
    }

    @Override
    public final Set<Object> keySet() {
        return getKeys();
    }

    @Override
    public final int size() {
        // size goes through getSize and is always 0, in line with isEmpty.
        return getSize();
    }

    @Override
    public final Collection values() {
        return getValues();
    }

    /**
     * Always false once the argument check has run, because the map has no values.
     */
    public boolean containsValue(Void value) {
        // A null argument throws here instead of returning false; containsValue(Object) never
        // passes null, since null is not a Void instance.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "value");
        return false;
    }

    /**
     * Null for every key, including null.
     */
    public Void lookup(Object o) {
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
        // No key is present, null included.
        return false;
    }

    public int getSize() {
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
        // Matches the text AbstractMap gives an empty map.
        return "{}";
    }
}
