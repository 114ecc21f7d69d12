/*
 * Lazily created singleton that forwards each TaskExecutor call to mDelegate, a
 * DefaultTaskExecutor unless replaced. sIoThreadExecutor exposes the disk-IO path as a plain
 * Executor and goes through getInstance on every execute, so it reads the delegate at call time.
 */
package tasks;

import androidx.arch.core.executor.TaskExecutor;

import java.util.concurrent.Executor;

public class ArchTaskExecutor extends TaskExecutor {
    public static volatile ArchTaskExecutor sInstance;
    public static final Executor sIoThreadExecutor = new Executor() {
        @Override
        public void execute(Runnable runnable) {
            ArchTaskExecutor.getInstance().mDelegate.executeOnDiskIO(runnable);
        }
    };
    public TaskExecutor mDelegate = new DefaultTaskExecutor();

    public ArchTaskExecutor() {
    }

    public static ArchTaskExecutor getInstance() {
        // Double-checked locking: the volatile field lets the fast path skip the lock, and the
        // recheck inside it keeps two threads from creating separate instances.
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
    public void executeOnDiskIO(Runnable runnable) {
        this.mDelegate.executeOnDiskIO(runnable);
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        this.mDelegate.postToMainThread(runnable);
    }

    @Override
    public boolean isMainThread() {
        return this.mDelegate.isMainThread();
    }
}
