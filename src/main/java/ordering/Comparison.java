/*
 * Helpers for natural ordering: compareValues orders two Comparables with null first, and
 * naturalOrder hands out the shared NaturalOrdering instance as a typed Comparator.
 */
package ordering;

import java.util.Comparator;

class Comparison {
    /**
     * Natural comparison that accepts nulls; null sorts before any value.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Comparable<?>> int compareValues(T a, T b) {
        // The identity check also makes two nulls compare equal.
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        // Unchecked cast: if a cannot compare with b, compareTo throws ClassCastException.
        return ((Comparable<Object>) a).compareTo(b);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T extends Comparable<? super T>> Comparator<T> naturalOrder() {
        return (Comparator) NaturalOrdering.INSTANCE;
    }
}
