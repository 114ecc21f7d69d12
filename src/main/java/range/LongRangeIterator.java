/*
 * Does the same walk over longs. The constructor decides once whether the range is empty, and
 * nextLong stops advancing only when it returns last exactly, so last must be reachable from first
 * by whole steps.
 */
package range;

import java.util.NoSuchElementException;

import kotlin.collections.LongIterator;

public final class LongRangeIterator extends LongIterator {
    public final long last;
    public long next;
    public boolean hasNext;
    public final long step;

    public LongRangeIterator(long first, long last, long step) {
        this.step = step;
        this.last = last;
        boolean hasElements = true;
        if (step > 0 ? first > last : first < last) {
            hasElements = false;
        }
        this.hasNext = hasElements;
        this.next = !hasElements ? last : first;
    }

    @Override
    public long nextLong() {
        long value = this.next;
        // Returning last ends the walk. A further call on an empty or finished iterator finds
        // hasNext false and throws.
        if (value == this.last) {
            if (!this.hasNext) {
                throw new NoSuchElementException();
            }
            this.hasNext = false;
        } else {
            this.next = this.step + value;
        }
        return value;
    }

    @Override
    public boolean hasNext() {
        return this.hasNext;
    }
}
