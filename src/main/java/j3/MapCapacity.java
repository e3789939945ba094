/*
 * Sizes hash maps so the given count fits without a rehash: tiny counts add one, mid counts divide
 * by 0.75, huge counts saturate.
 */
package j3;

class MapCapacity {
    /**
     * Initial capacity of a hash map that holds the expected number of entries without a rehash
     * at the default load factor of 0.75.
     */
    public static int mapCapacity(int expectedSize) {
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < (1 << 30)) {
            // Example: 12 gives 12 / 0.75 + 1 = 17, truncated to int.
            return (int) (expectedSize / 0.75f + 1.0f);
        }
        return Integer.MAX_VALUE;
    }
}
