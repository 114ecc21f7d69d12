package random;

import java.util.Random;

/**
 * A random source backed by a java.util.Random.
 */
public abstract class PlatformRandom extends RandomSource {
    public abstract Random asJavaRandom();
}
