package collections;

/**
 * A shared slot: a background task writes value, the callback run after it reads it.
 */
public final class ObjectHolder<T> {
    public T value;
}
