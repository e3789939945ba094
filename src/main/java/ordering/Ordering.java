/*
 * Static entry points that forward to the Comparison methods this class inherits through
 * OrderingImpl and OrderingBase.
 */
package ordering;

import java.util.Comparator;

public final class Ordering extends OrderingImpl {
    public static <T extends Comparable<?>> int compareNatural(T a, T b) {
        return Comparison.compareValues(a, b);
    }

    public static <T extends Comparable<? super T>> Comparator<T> naturalOrder() {
        return Comparison.naturalOrder();
    }
}
