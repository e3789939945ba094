/*
 * Checks j3.Maps: emptyMap returns the single EmptyMap.INSTANCE, toMap on pairs keeps their
 * insertion order, and toMap on a map returns a separate copy that later changes to the original
 * don't reach.
 */
package j3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import kotlin.Pair;

public class MapsTest {
    @Test
    public void emptyMapIsTheSharedReadOnlyMap() {
        assertSame(EmptyMap.INSTANCE, Maps.emptyMap());
        assertEquals(0, Maps.emptyMap().size());
    }

    @Test
    public void pairsKeepTheirOrder() {
        Map<String, Integer> map = Maps.toMap(Arrays.asList(new Pair<>("z", 1), new Pair<>("a", 2), new Pair<>("m", 3)));
        // The keys z, a, m must stay in that order, so neither sorting nor hash order may change
        // it.
        assertEquals(Arrays.asList("z", "a", "m"), new ArrayList<>(map.keySet()));
        assertEquals(Integer.valueOf(2), map.get("a"));
    }

    @Test
    public void copyIsSeparateFromTheOriginal() {
        Map<String, Integer> original = new HashMap<>();
        original.put("k", 1);
        Map<String, Integer> copy = Maps.toMap(original);
        assertNotSame(original, copy);
        original.put("k", 2);
        assertEquals(Integer.valueOf(1), copy.get("k"));
    }
}
