/*
 * Computes a starting capacity for toSet's LinkedHashSet: size plus one below 3, size / 0.75 + 1
 * below 2^30, else Integer.MAX_VALUE, so 2 gives 3 and 10 gives 14.
 */
package t4;

class w_2 {
    /**
     * The initial capacity of a hash collection that holds expectedSize elements without growing
     * at the default load factor of 0.75.
     */
    public static final int a(int expectedSize) {
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        return expectedSize < (1 << 30) ? (int) (expectedSize / 0.75F + 1.0F) : Integer.MAX_VALUE;
    }
}
