/*
 * Describes a long progression and hands out LongRangeIterators over it. The constructor rejects a
 * zero step and Long.MIN_VALUE. When last lies beyond first in step's direction, it then pulls
 * last back so that it is a whole number of steps from first, which the iterator needs in order to
 * stop.
 */
package range;

import java.util.Iterator;

public class LongRange implements Iterable<Long> {
    public final long first;
    public final long last;
    public final long step;

    public LongRange(long first, long last, long step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        if (step == Long.MIN_VALUE) {
            throw new IllegalArgumentException("Step must be greater than Long.MIN_VALUE to avoid overflow on negation.");
        }
        this.first = first;
        // Align the last element so that it is reachable from the first one with the given step
        if (step > 0) {
            if (first < last) {
                // Example: first 1, last 10, step 4 gives floorMod(10,4)=2 and floorMod(1,4)=1, so
                // last drops by 1 to 9, yielding 1, 5, 9.
                last -= Math.floorMod(Math.floorMod(last, step) - Math.floorMod(first, step), step);
            }
        } else {
            if (step >= 0) {
                throw new IllegalArgumentException("Step is zero.");
            }
            if (first > last) {
                long negatedStep = -step;
                last += Math.floorMod(Math.floorMod(first, negatedStep) - Math.floorMod(last, negatedStep), negatedStep);
            }
        }
        this.last = last;
        this.step = step;
    }

    @Override
    public Iterator iterator() {
        return new LongRangeIterator(this.first, this.last, this.step);
    }
}
