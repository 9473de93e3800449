package t4;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

class i_2 extends h_2 {
    public static <T> List<T> listOf(T... elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        // A zero-length array returns emptyList() rather than being passed to d_2.a.
        return elements.length > 0 ? d_2.a(elements) : emptyList();
    }

    public static final <T> List<T> emptyList() {
        return s_2.f;
    }

    // Empty and single-element lists are replaced by the shared empty list or a singleton list
    public static <T> List<T> optimizeReadOnlyList(List<? extends T> list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        int size = list.size();
        return size != 0 ? size != 1 ? (List<T>) list : h_2.a(list.get(0)) : emptyList();
    }

    /**
     * Always throws ArithmeticException, so a call to this never returns normally.
     */
    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }
}
