/*
 * Tests the CollectionsKt conversions: shared empty results and singletons for small inputs,
 * copying only where needed, insertion order in toCollection and toSet, zip stopping at the
 * shorter input, and NullPointerException for null arguments.
 */
package t4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.Pair;

import org.junit.Test;

public class CollectionsTest {

    /** An iterable that is no collection, so its size is unknown. */
    private static <T> Iterable<T> iterable(T... elements) {
        // Each iterator() call wraps the array anew, so the iterable can be walked more than once;
        // because it is not a Collection, it drives the unknown-size branches.
        return () -> Arrays.asList(elements).iterator();
    }

    @Test
    public void emptyAndOneElementInputsGiveTheSharedEmptyOrAOneElementResult() {
        assertSame(CollectionsKt.emptyList(), CollectionsKt.toList(new ArrayList<>()));
        // The plain-iterable path copies into an empty ArrayList, which optimizeReadOnlyList then
        // replaces with the shared empty list, so identity holds.
        assertSame(CollectionsKt.emptyList(), CollectionsKt.toList(iterable()));
        assertSame(CollectionsKt.emptyList(), CollectionsKt.optimizeReadOnlyList(new ArrayList<>()));
        assertSame(CollectionsKt.emptyList(), CollectionsKt.listOf());
        assertEquals(Collections.emptySet(), CollectionsKt.toSet(iterable()));
        // Both empty inputs must yield the very same set instance, whichever branch produced it.
        assertSame(CollectionsKt.toSet(new ArrayList<>()), CollectionsKt.toSet(iterable()));
        assertEquals(Collections.singletonList("a"), CollectionsKt.toList(new LinkedHashSet<>(List.of("a"))));
        assertEquals(Collections.singletonList("a"), CollectionsKt.toList(iterable("a")));
        assertEquals(Collections.singleton("a"), CollectionsKt.toSet(List.of("a")));
        assertEquals(Collections.singleton("a"), CollectionsKt.toSet(iterable("a")));
    }

    @Test
    public void listsOfMoreElementsAreCopiedOnlyWhereTheyMustBe() {
        List<String> source = new ArrayList<>(List.of("a", "b"));
        List<String> copy = CollectionsKt.toList(source);
        assertEquals(source, copy);
        // A two-element Collection is copied, so the result equals the source without being it.
        assertNotSame(source, copy);
        assertEquals(source, CollectionsKt.toList(iterable("a", "b")));
        // With two elements, optimizeReadOnlyList hands back its argument unchanged.
        assertSame(source, CollectionsKt.optimizeReadOnlyList(source));
        List<String> mutable = CollectionsKt.toMutableList(source);
        mutable.add("c");
        assertEquals(List.of("a", "b"), source);
        assertEquals(List.of("a", "b", "c"), CollectionsKt.toMutableList(iterable("a", "b", "c")));
        assertEquals(List.of("x", "y"), CollectionsKt.listOf("x", "y"));
    }

    @Test
    public void toCollectionAddsInOrderToTheDestinationItReturns() {
        List<String> destination = new ArrayList<>(List.of("z"));
        assertSame(destination, CollectionsKt.toCollection(iterable("a", "b"), destination));
        assertEquals(List.of("z", "a", "b"), destination);
    }

    @Test
    public void toSetKeepsFirstSeenOrderAndDropsRepeats() {
        Set<String> set = CollectionsKt.toSet(List.of("b", "a", "b", "c", "a"));
        // Five inputs give [b, a, c]: each repeat is dropped at its second sighting, and the
        // first-seen order stays.
        assertEquals(List.of("b", "a", "c"), new ArrayList<>(set));
        assertEquals(List.of("b", "a"), new ArrayList<>(CollectionsKt.toSet(iterable("b", "a", "b"))));
    }

    @Test
    public void zipStopsAtTheShorterInput() {
        // With a List of 3 and an iterable of unknown size, the pair list starts at min(3, 10),
        // and two pairs come out.
        assertEquals(List.of(new Pair<>(1, "x"), new Pair<>(2, "y")), CollectionsKt.zip(List.of(1, 2, 3), iterable("x", "y")));
        assertEquals(List.of(new Pair<>(1, "x")), CollectionsKt.zip(iterable(1), List.of("x", "y")));
    }

    @Test
    public void nullReceiversAreRefusedAndIndexOverflowAlwaysThrows() {
        assertThrows(NullPointerException.class, () -> CollectionsKt.toList(null));
        assertThrows(NullPointerException.class, () -> CollectionsKt.toSet(null));
        // The receiver passes its check, so the exception comes from the null destination, before
        // anything is added.
        assertThrows(NullPointerException.class, () -> CollectionsKt.toCollection(iterable("a"), null));
        assertThrows(NullPointerException.class, () -> CollectionsKt.zip(List.of(1), null));
        assertThrows(ArithmeticException.class, CollectionsKt::throwIndexOverflow);
    }
}
