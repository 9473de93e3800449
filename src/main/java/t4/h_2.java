package t4;

import java.util.Collections;
import java.util.List;

class h_2 {
    // An immutable list holding just the given element
    public static final <T> List<T> a(T element) {
        return Collections.singletonList(element);
    }
}
