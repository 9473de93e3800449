/*
 * Converts iterables into lists and sets, zips two iterables into pairs, and builds lists from
 * arrays. The conversions share one pattern: a Collection's known size picks the result, so an
 * empty input gives the shared empty list from s_2, one element gives an immutable singleton, and
 * larger inputs are copied. An iterable of unknown size is copied first and then shrunk the same
 * way. Every public entry rejects a null argument through Intrinsics before touching it, which the
 * tests see as NullPointerException.
 */
package t4;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The public face of t4: every list helper is reached through this class.
 */
public final class CollectionsKt {
    // The collection's size, or the default when the iterable does not know its size
    public static final <T> int collectionSizeOrDefault(Iterable<? extends T> iterable, int defaultSize) {
        // Only a Collection reports a size, and zip uses this to size its result list, passing 10
        // as the guess for plain iterables.
        return iterable instanceof Collection ? ((Collection) iterable).size() : defaultSize;
    }

    /**
     * Adds every element in iteration order and returns the same destination instance that was
     * passed in.
     */
    public static final <T, C extends Collection<? super T>> C toCollection(Iterable<? extends T> iterable, C destination) {
        Intrinsics.checkNotNullParameter(iterable, "<this>");
        Intrinsics.checkNotNullParameter(destination, "destination");
        for (T item : iterable) {
            destination.add(item);
        }
        return destination;
    }

    public static <T> List<T> toList(Iterable<? extends T> iterable) {
        T element;
        List<T> mutableList;
        Intrinsics.checkNotNullParameter(iterable, "<this>");
        // Collections report their size up front, so inputs with zero or one element skip copying.
        if (iterable instanceof Collection) {
            Collection collection = (Collection) iterable;
            int size = collection.size();
            if (size == 0) {
                return emptyList();
            }
            if (size != 1) {
                // Two or more elements are copied into a new ArrayList, so the caller never gets
                // the source back; [a, b] gives a separate, equal list.
                return toMutableList(collection);
            }
            // A List gives its single element by index, so no iterator is created.
            if (iterable instanceof List) {
                element = (T) ((List) iterable).get(0);
            } else {
                element = iterable.iterator().next();
            }
            return singletonList(element);
        }
        // Plain iterables have no known size, so they are copied into a list first.
        mutableList = toMutableList(iterable);
        // A plain iterable of [a] is copied to a one-element ArrayList and then swapped for a
        // singleton, while [a, b] keeps that ArrayList itself.
        return optimizeReadOnlyList(mutableList);
    }

    public static final <T> List<T> toMutableList(Iterable<? extends T> iterable) {
        Intrinsics.checkNotNullParameter(iterable, "<this>");
        if (iterable instanceof Collection) {
            return toMutableList((Collection) iterable);
        }
        return toCollection(iterable, new ArrayList<>());
    }

    /**
     * Always builds a fresh ArrayList, so later changes to it never reach the source collection.
     */
    public static final <T> List<T> toMutableList(Collection<? extends T> $this$toMutableList) {
        Intrinsics.checkNotNullParameter($this$toMutableList, "<this>");
        return new ArrayList($this$toMutableList);
    }

    public static <T> Set<T> toSet(Iterable<? extends T> iterable) {
        T element;
        Intrinsics.checkNotNullParameter(iterable, "<this>");
        if (iterable instanceof Collection) {
            Collection collection = (Collection) iterable;
            int size = collection.size();
            if (size == 0) {
                return d0_2.emptySet();
            }
            // Two or more elements go into a LinkedHashSet sized by w_2.a so it does not rehash
            // while filling: five elements give 5 / 0.75 + 1, truncated to 7.
            if (size != 1) {
                // LinkedHashSet keeps first-seen order and drops duplicates, so [a, b, a] gives
                // [a, b].
                return toCollection(iterable, new LinkedHashSet<>(w_2.a(collection.size())));
            }
            if (iterable instanceof List) {
                element = (T) ((List) iterable).get(0);
            } else {
                element = iterable.iterator().next();
            }
            // One element becomes an immutable singleton set from c0_2, so adding to the result
            // throws UnsupportedOperationException.
            return c0_2.a(element);
        }
        return d0_2.optimizeReadOnlySet(toCollection(iterable, new LinkedHashSet<>()));
    }

    public static <T, R> List<Pair<T, R>> zip(Iterable<? extends T> $this$zip, Iterable<? extends R> other) {
        Intrinsics.checkNotNullParameter($this$zip, "<this>");
        Intrinsics.checkNotNullParameter(other, "other");
        Iterator firstIterator = $this$zip.iterator();
        Iterator secondIterator = other.iterator();
        // Zipping stops at the shorter input, so [1, 2, 3] with [x, y] yields two pairs.
        ArrayList list = new ArrayList(Math.min(collectionSizeOrDefault($this$zip, 10), collectionSizeOrDefault(other, 10)));
        while (firstIterator.hasNext() && secondIterator.hasNext()) {
            list.add(TuplesKt.to(firstIterator.next(), secondIterator.next()));
        }
        return list;
    }

    /**
     * d_2.a returns Arrays.asList over the varargs array, so the result is fixed-size and add or
     * remove throws UnsupportedOperationException.
     */
    public static <T> List<T> listOf(T... elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        // A zero-length array returns emptyList() rather than being passed to d_2.a.
        return elements.length > 0 ? d_2.a(elements) : emptyList();
    }

    public static final <T> List<T> emptyList() {
        // Every empty result shares this one immutable instance, so callers may compare it by
        // identity, as the tests do.
        return s_2.f;
    }

    // Empty and single-element lists are replaced by the shared empty list or a singleton list
    public static <T> List<T> optimizeReadOnlyList(List<? extends T> list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        int size = list.size();
        // Lists of two or more are returned as the same object, uncopied, so later changes to the
        // caller's list show through the result.
        return size != 0 ? size != 1 ? (List<T>) list : singletonList(list.get(0)) : emptyList();
    }

    /**
     * Always throws ArithmeticException, so a call to this never returns normally.
     */
    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    // An immutable list holding just the given element
    public static final <T> List<T> singletonList(T element) {
        return Collections.singletonList(element);
    }
}
