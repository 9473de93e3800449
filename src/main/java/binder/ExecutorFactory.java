package binder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * Factory which returns {@link ExecutorService} built with a {@link ThreadFactory}.
 */
public interface ExecutorFactory {
  /**
   * Returns a new {@link ExecutorService} of size 1.
   */
  ExecutorService newSingleThreadExecutor(ThreadFactory threadFactory, int priority);

  /**
   * Returns a new {@link ExecutorService} with {@code size} threads.
   */
  ExecutorService newThreadPoolExecutor(int size, ThreadFactory threadFactory, int priority);
}
