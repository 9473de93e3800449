/*
 * Builds fixed-size executors whose threads come from the caller's ThreadFactory and exit after 60
 * idle seconds.
 */
package binder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPoolExecutorFactory implements ExecutorFactory {

  @Override
  public final ExecutorService newSingleThreadExecutor(ThreadFactory threadFactory, int priority) {
    return newThreadPoolExecutor(1, threadFactory, 1);
  }

  @Override
  public final ExecutorService newThreadPoolExecutor(int size,
      ThreadFactory threadFactory, int priority) {
    BlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
    // Equal core and maximum sizes plus an unbounded queue mean that extra tasks wait in the queue
    // instead of adding threads.
    ThreadPoolExecutor threadPoolExecutor =
        new ThreadPoolExecutor(size, size, 60, TimeUnit.SECONDS, queue, threadFactory);
    threadPoolExecutor.allowCoreThreadTimeOut(true);
    // Returning the wrapper stops callers from casting back and resizing the pool.
    return Executors.unconfigurableExecutorService(threadPoolExecutor);
  }
}
