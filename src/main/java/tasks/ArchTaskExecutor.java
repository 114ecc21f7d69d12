package tasks;

import androidx.activity.result.d_2;

import java.util.concurrent.Executor;

/**
 * Process-wide singleton that forwards every call to mDelegate, which is a DefaultTaskExecutor
 * unless replaced.
 */
public class ArchTaskExecutor extends d_2 {
    public static volatile ArchTaskExecutor sInstance;
    /**
     * Looks the instance up on each execute, so a replaced mDelegate takes effect.
     */
    public static final Executor sIoThreadExecutor = new Executor() {
        @Override
        public void execute(Runnable runnable) {
            ArchTaskExecutor.getInstance().mDelegate.b(runnable);
        }
    };
    public d_2 mDelegate = new DefaultTaskExecutor();

    public ArchTaskExecutor() {
        super(1);
    }

    public static ArchTaskExecutor getInstance() {
        // Double-checked locking. sInstance is volatile, so the unlocked read sees a fully built
        // instance.
        if (sInstance != null) {
            return sInstance;
        }
        synchronized (ArchTaskExecutor.class) {
            if (sInstance == null) {
                sInstance = new ArchTaskExecutor();
            }
        }
        return sInstance;
    }

    @Override
    public void b(Runnable runnable) {
        this.mDelegate.b(runnable);
    }

    @Override
    public boolean d() {
        return this.mDelegate.d();
    }
}
