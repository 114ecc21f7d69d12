package androidx.activity.result;

/**
 * A task executor: b runs work off the main thread, d tells whether the caller is on the main
 * thread.
 */
public abstract class d_2 {
    public d_2(int kind) {
    }

    public abstract void b(Runnable runnable);

    public abstract boolean d();
}
