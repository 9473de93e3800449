/*
 * Wraps Arrays.asList for listOf, giving a fixed-size list over the array.
 */
package t4;

import java.util.Arrays;
import java.util.List;

class d_2 {
    // A fixed-size list backed by the array, so no element is copied
    public static final <T> List<T> a(T[] array) {
        return Arrays.asList(array);
    }
}
