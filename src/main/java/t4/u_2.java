/*
 * Holds the immutable empty set from Collections as a package constant.
 */
package t4;

import java.util.Collections;
import java.util.Set;

final class u_2 {
    // The one shared empty set
    static final Set f = Collections.EMPTY_SET;
}
