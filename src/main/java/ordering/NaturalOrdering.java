/*
 * Singleton comparator that calls a.compareTo(b), so a null first argument throws
 * NullPointerException. reversed() returns the ReverseNaturalOrdering singleton.
 */
package ordering;

import java.util.Comparator;

final class NaturalOrdering implements Comparator<Comparable<Object>> {
    public static final NaturalOrdering INSTANCE = new NaturalOrdering();

    private NaturalOrdering() {
    }

    public int compare(Comparable<Object> a, Comparable<Object> b) {
        return a.compareTo(b);
    }

    @Override
    public final Comparator<Comparable<Object>> reversed() {
        return (Comparator) ReverseNaturalOrdering.INSTANCE;
    }
}
