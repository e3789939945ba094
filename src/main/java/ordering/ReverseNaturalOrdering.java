/*
 * Singleton comparator that swaps its arguments. Its reversed() returns the NaturalOrdering
 * singleton.
 */
package ordering;

import java.util.Comparator;

final class ReverseNaturalOrdering implements Comparator<Comparable<Object>> {
    public static final ReverseNaturalOrdering INSTANCE = new ReverseNaturalOrdering();

    private ReverseNaturalOrdering() {
    }

    public int compare(Comparable<Object> a, Comparable<Object> b) {
        // For example, compare(1, 2) evaluates 2.compareTo(1), which is positive, so 2 sorts
        // first.
        return b.compareTo(a);
    }

    @Override
    public final Comparator<Comparable<Object>> reversed() {
        return (Comparator) NaturalOrdering.INSTANCE;
    }
}
