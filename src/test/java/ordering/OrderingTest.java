/*
 * Checks Ordering: compareNatural ranks null below any value and equal to null, naturalOrder sorts
 * ascending, and its reversed comparator sorts descending.
 */
package ordering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class OrderingTest {
    @Test
    public void compareNaturalPutsNullFirst() {
        // Only the sign of each result is checked, not its size.
        assertTrue(Ordering.compareNatural(null, "a") < 0);
        assertTrue(Ordering.compareNatural("a", null) > 0);
        assertEquals(0, Ordering.compareNatural(null, null));
        assertTrue(Ordering.compareNatural("a", "b") < 0);
    }

    @Test
    public void naturalOrderReversedSortsDescending() {
        List<Integer> values = new ArrayList<>(Arrays.asList(2, 3, 1));
        values.sort(Ordering.<Integer>naturalOrder());
        assertEquals(Arrays.asList(1, 2, 3), values);
        values.sort(Ordering.<Integer>naturalOrder().reversed());
        assertEquals(Arrays.asList(3, 2, 1), values);
    }
}
