/*
 * Plain JUnit checks of LongRange and the range iterators, the CollectionToArrayKt copies, and
 * ThreadLocalRandomSource. Lying reports a size that disagrees with its iterator, so the copy
 * tests can show which one the copies follow. drain collects what an iterator gives and then
 * requires it to be exhausted.
 */
package master.mods.rb;

import static org.junit.Assert.*;

import collections.CollectionToArrayKt;
import java.util.*;
import org.junit.Test;
import app.random.ThreadLocalRandomSource;
import kotlin.random.Random;
import range.IntRangeIterator;
import range.LongRange;
import range.LongRangeIterator;

/** Ranges, collection copies and the random source, as plain JUnit. */
public class RangesAndArraysTest {
    /** A collection whose size() says something other than its iterator gives. */
    static final class Lying extends AbstractCollection<Object> {
        /**
         * Reported by size() regardless of how many items the iterator yields.
         */
        final int size;
        final List<Object> items;

        Lying(int size, Object... items) {
            this.size = size;
            this.items = Arrays.asList(items);
        }

        public Iterator<Object> iterator() { return items.iterator(); }

        public int size() { return size; }
    }

    static List<Object> drain(Iterator<?> it) {
        List<Object> out = new ArrayList<>();
        it.forEachRemaining(out::add);
        // Every drained iterator must also throw NoSuchElementException once empty.
        assertThrows(NoSuchElementException.class, it::next);
        return out;
    }

    @Test
    public void longRangeAlignsLastToWholeStepsAndRejectsBadSteps() {
        // last is moved back to the last value reached by whole steps: 0, 3, 6, 9, since 12 passes
        // 10; likewise -7, -2, 3 and 7, 2, -3.
        assertEquals(9, new LongRange(0, 10, 3).last);
        assertEquals(3, new LongRange(-7, 7, 5).last);
        assertEquals(List.of(10L, 7L, 4L, 1L), drain(new LongRange(10, 0, -3).iterator()));
        assertEquals(-3, new LongRange(7, -7, -5).last);
        // Steps of Long.MAX_VALUE from Long.MIN_VALUE reach -1 and then Long.MAX_VALUE - 1; one
        // more step would overflow, and the range ends there instead of wrapping.
        assertEquals(List.of(Long.MIN_VALUE, -1L, Long.MAX_VALUE - 1),
                drain(new LongRange(Long.MIN_VALUE, Long.MAX_VALUE, Long.MAX_VALUE).iterator()));
        assertEquals(List.of(), drain(new LongRange(5, 1, 2).iterator()));
        assertThrows(IllegalArgumentException.class, () -> new LongRange(0, 1, 0));
        assertThrows(IllegalArgumentException.class, () -> new LongRange(0, 1, Long.MIN_VALUE));
    }

    @Test
    public void rangeIteratorsYieldFirstToLastInclusive() {
        LongRangeIterator longs = new LongRangeIterator(1, 3, 1);
        assertEquals(1L, longs.nextLong());
        assertEquals(List.of(2L, 3L), drain(longs));
        assertEquals(List.of(5, 3, 1), drain(new IntRangeIterator(5, 1, -2)));
        IntRangeIterator empty = new IntRangeIterator(1, 0, 1);
        assertFalse(empty.hasNext());
        assertThrows(NoSuchElementException.class, empty::nextInt);
    }

    @Test
    public void toArrayCopiesWhateverTheIteratorGives() {
        assertArrayEquals(new Object[] {"a", "b"}, CollectionToArrayKt.toArray(List.of("a", "b")));
        // Copies follow the iterator, not size(): reported 5 with one item gives length 1,
        // reported 1 with three items gives 3.
        assertArrayEquals(new Object[] {"a"}, CollectionToArrayKt.toArray(new Lying(5, "a")));
        assertArrayEquals(new Object[] {"a", "b", "c"}, CollectionToArrayKt.toArray(new Lying(1, "a", "b", "c")));
        assertEquals(0, CollectionToArrayKt.toArray(new Lying(2)).length);

        String[] big = {"x", "x", "x", "x"};
        // A large enough array is filled in place and returned; the slot after the last element
        // becomes null and later slots keep "x".
        assertSame(big, CollectionToArrayKt.toArrayInto(List.of("a", "b"), big));
        assertArrayEquals(new String[] {"a", "b", null, "x"}, big);
        // A too-small array yields a new one of the same runtime type, sized to what the iterator
        // gave (3, not the reported 2).
        Object[] grown = CollectionToArrayKt.toArrayInto(new Lying(2, "a", "b", "c"), new String[1]);
        assertEquals(String[].class, grown.getClass());
        assertArrayEquals(new String[] {"a", "b", "c"}, grown);
        Object[] trimmed = CollectionToArrayKt.toArrayInto(new Lying(4, "a"), new String[2]);
        assertEquals(String[].class, trimmed.getClass());
        assertArrayEquals(new String[] {"a"}, trimmed);
    }

    @Test
    public void threadLocalRandomSourceStaysWithinBounds() {
        Random source = new ThreadLocalRandomSource();
        Set<Integer> seen = new HashSet<>();
        for (int i = 0; i < 2000; i++) {
            int v = source.nextInt(3);
            // v takes 0 to 2 and w -2 to 1; w is stored shifted by 10 (8 to 11), so one set can
            // show that all seven values occurred in 2000 draws.
            int w = source.nextInt(-2, 2);
            assertTrue(v >= 0 && v < 3 && w >= -2 && w < 2);
            seen.add(v);
            seen.add(10 + w);
        }
        assertEquals(Set.of(0, 1, 2, 8, 9, 10, 11), seen);
    }
}
