package tasks;

import android.os.Looper;

import androidx.activity.result.d_2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs tasks on a fixed pool of named threads. d reports whether the caller is on the main thread.
 */
public class DefaultTaskExecutor extends d_2 {
    public final ExecutorService diskIoExecutor;
    public final Object lock;

    public DefaultTaskExecutor() {
        super(1);
        this.lock = new Object();
        // At most four tasks run at once, and further ones wait in the pool's queue.
        this.diskIoExecutor = Executors.newFixedThreadPool(4, new ThreadFactory() {
            // The counter is atomic because the pool may create threads concurrently. Names run
            // arch_disk_io_0, arch_disk_io_1 and so on.
            public final AtomicInteger threadCount = new AtomicInteger(0);

            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable);
                thread.setName(String.format("arch_disk_io_%d", Integer.valueOf(this.threadCount.getAndIncrement())));
                return thread;
            }
        });
    }

    @Override
    public void b(Runnable runnable) {
        this.diskIoExecutor.execute(runnable);
    }

    @Override
    public boolean d() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
