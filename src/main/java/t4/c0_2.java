/*
 * Wraps Collections.singleton for toSet's one-element case; the set is immutable.
 */
package t4;

import java.util.Collections;
import java.util.Set;

class c0_2 {
    // An immutable set holding just the given element
    public static final <T> Set<T> a(T element) {
        return Collections.singleton(element);
    }
}
