/*
 * Backs the TaskExecutor contract with a four-thread pool for disk IO and the main Looper for
 * posting. Pool threads are named arch_disk_io_ followed by a counter that starts at 0.
 */
package tasks;

import android.os.Handler;
import android.os.Looper;

import androidx.arch.core.executor.TaskExecutor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs tasks on a fixed pool of named threads. isMainThread reports whether the caller is on the main thread.
 */
public class DefaultTaskExecutor extends TaskExecutor {
    public final ExecutorService diskIoExecutor;
    public final Object lock;

    public DefaultTaskExecutor() {
        this.lock = new Object();
        this.diskIoExecutor = Executors.newFixedThreadPool(4, new ThreadFactory() {
            public final AtomicInteger threadCount = new AtomicInteger(0);

            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable);
                // The atomic counter keeps names unique even when the pool creates threads from
                // several submitting threads at once.
                thread.setName(String.format("arch_disk_io_%d", this.threadCount.getAndIncrement()));
                return thread;
            }
        });
    }

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        this.diskIoExecutor.execute(runnable);
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        // A new Handler on the main Looper is built per call. The runnable runs later on the main
        // thread, not inline, even when the caller is already on it.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    @Override
    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
