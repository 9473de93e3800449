package t4;

/**
 * The public face of t4: every list helper is reached through this class.
 */
public final class g_2 extends q_2 {
    // The collection's size, or the default when the iterable does not know its size
    public static final <T> int f(Iterable<? extends T> iterable, int defaultSize) {
        return iterable instanceof java.util.Collection ? ((java.util.Collection) iterable).size() : defaultSize;
    }
}
