package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import random.PlatformRandom;

/**
 * Delegates to the calling thread's generator; until is exclusive and from must be below it.
 */
public final class ThreadLocalRandomSource extends PlatformRandom {
    @Override
    public int nextInt2(int from, int until) {
        return ThreadLocalRandom.current().nextInt(from, until);
    }

    @Override
    public long nextLong2(long from, long until) {
        return ThreadLocalRandom.current().nextLong(from, until);
    }

    @Override
    public Random asJavaRandom() {
        return ThreadLocalRandom.current();
    }
}
