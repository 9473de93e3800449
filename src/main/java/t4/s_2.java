/*
 * Holds the immutable empty list that emptyList hands out to every caller.
 */
package t4;

import java.util.Collections;
import java.util.List;

final class s_2 {
    // The one shared empty list
    static final List f = Collections.EMPTY_LIST;
}
