package t4;

import kotlin.jvm.internal.Intrinsics;

import java.util.Set;

class d0_2 extends c0_2 {
    public static final <T> Set<T> emptySet() {
        return u_2.f;
    }

    // Empty and single-element sets are replaced by the shared empty set or a singleton set
    public static final <T> Set<T> optimizeReadOnlySet(Set<? extends T> receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        // Sets with two or more elements are returned as the same instance, only cast and never
        // copied.
        int size = receiver.size();
        return size != 0 ? size != 1 ? (Set<T>) receiver : c0_2.a(receiver.iterator().next()) : emptySet();
    }
}
