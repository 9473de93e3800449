/*
 * Checks that ThreadPoolExecutorFactory's single-thread executor and three-thread pool each run
 * exactly as many tasks at once as their size.
 */
package binder;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class ExecutorFactoryTest {

    /**
     * Runs three rounds of size tasks that wait for each other, so a full pool is reached; returns
     * the most that ran at once.
     */
    private static int mostAtOnce(ExecutorService executor, int size) throws Exception {
        AtomicInteger running = new AtomicInteger();
        AtomicInteger most = new AtomicInteger();
        // A barrier of size parties only trips when size tasks wait together, so a pool with fewer
        // threads stalls, the five-second await times out and the later get fails the test; with
        // size 3, the nine tasks trip it three times.
        CyclicBarrier round = new CyclicBarrier(size);
        List<Future<?>> tasks = new ArrayList<>();
        for (int i = 0; i < 3 * size; i++) {
            tasks.add(executor.submit(() -> {
                most.accumulateAndGet(running.incrementAndGet(), Math::max);
                round.await(5, TimeUnit.SECONDS);
                // A thread decrements before taking its next task, so a pool of exactly size
                // threads can never push running above size.
                running.decrementAndGet();
                return null;
            }));
        }
        for (Future<?> task : tasks) {
            task.get(10, TimeUnit.SECONDS);
        }
        executor.shutdown();
        return most.get();
    }

    @Test
    public void singleAndPooledExecutorsRunTasksNeverMoreAtOnceThanTheirSize() throws Exception {
        ExecutorFactory factory = new ThreadPoolExecutorFactory();
        assertEquals(1, mostAtOnce(factory.newSingleThreadExecutor(Executors.defaultThreadFactory(), 0), 1));
        assertEquals(3, mostAtOnce(factory.newThreadPoolExecutor(3, Executors.defaultThreadFactory(), 0), 3));
    }
}
