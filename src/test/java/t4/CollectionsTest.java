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
        return () -> Arrays.asList(elements).iterator();
    }

    @Test
    public void emptyAndOneElementInputsGiveTheSharedEmptyOrAOneElementResult() {
        assertSame(g_2.emptyList(), g_2.toList(new ArrayList<>()));
        assertSame(g_2.emptyList(), g_2.toList(iterable()));
        assertSame(g_2.emptyList(), g_2.optimizeReadOnlyList(new ArrayList<>()));
        assertSame(g_2.emptyList(), g_2.listOf());
        assertEquals(Collections.emptySet(), g_2.toSet(iterable()));
        assertSame(g_2.toSet(new ArrayList<>()), g_2.toSet(iterable()));
        assertEquals(Collections.singletonList("a"), g_2.toList(new LinkedHashSet<>(List.of("a"))));
        assertEquals(Collections.singletonList("a"), g_2.toList(iterable("a")));
        assertEquals(Collections.singleton("a"), g_2.toSet(List.of("a")));
        assertEquals(Collections.singleton("a"), g_2.toSet(iterable("a")));
    }

    @Test
    public void listsOfMoreElementsAreCopiedOnlyWhereTheyMustBe() {
        List<String> source = new ArrayList<>(List.of("a", "b"));
        List<String> copy = g_2.toList(source);
        assertEquals(source, copy);
        assertNotSame(source, copy);
        assertEquals(source, g_2.toList(iterable("a", "b")));
        assertSame(source, g_2.optimizeReadOnlyList(source));
        List<String> mutable = g_2.toMutableList(source);
        mutable.add("c");
        assertEquals(List.of("a", "b"), source);
        assertEquals(List.of("a", "b", "c"), g_2.toMutableList(iterable("a", "b", "c")));
        assertEquals(List.of("x", "y"), g_2.listOf("x", "y"));
    }

    @Test
    public void toCollectionAddsInOrderToTheDestinationItReturns() {
        List<String> destination = new ArrayList<>(List.of("z"));
        assertSame(destination, g_2.toCollection(iterable("a", "b"), destination));
        assertEquals(List.of("z", "a", "b"), destination);
    }

    @Test
    public void toSetKeepsFirstSeenOrderAndDropsRepeats() {
        Set<String> set = g_2.toSet(List.of("b", "a", "b", "c", "a"));
        assertEquals(List.of("b", "a", "c"), new ArrayList<>(set));
        assertEquals(List.of("b", "a"), new ArrayList<>(g_2.toSet(iterable("b", "a", "b"))));
    }

    @Test
    public void zipStopsAtTheShorterInput() {
        assertEquals(List.of(new Pair<>(1, "x"), new Pair<>(2, "y")), g_2.zip(List.of(1, 2, 3), iterable("x", "y")));
        assertEquals(List.of(new Pair<>(1, "x")), g_2.zip(iterable(1), List.of("x", "y")));
    }

    @Test
    public void nullReceiversAreRefusedAndIndexOverflowAlwaysThrows() {
        assertThrows(NullPointerException.class, () -> g_2.toList(null));
        assertThrows(NullPointerException.class, () -> g_2.toSet(null));
        assertThrows(NullPointerException.class, () -> g_2.toCollection(iterable("a"), null));
        assertThrows(NullPointerException.class, () -> g_2.zip(List.of(1), null));
        assertThrows(ArithmeticException.class, g_2::throwIndexOverflow);
    }
}
