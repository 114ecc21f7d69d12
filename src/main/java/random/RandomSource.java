package random;

import app.random.ThreadLocalRandomSource;

/**
 * A source of random numbers; until is exclusive.
 */
public abstract class RandomSource {
    public static final RandomSource DEFAULT = new ThreadLocalRandomSource();

    public abstract int nextInt2(int from, int until);

    public abstract long nextLong2(long from, long until);

    public int nextInt(int until) {
        return nextInt2(0, until);
    }
}
