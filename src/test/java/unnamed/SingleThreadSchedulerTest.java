package unnamed;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class SingleThreadSchedulerTest {
    @Test
    public void runsImmediateDelayedPeriodicAndZeroPeriodTasksOnOneThread() throws Exception {
        SingleThreadScheduler scheduler = new SingleThreadScheduler();
        Set<String> threads = ConcurrentHashMap.newKeySet();
        CountDownLatch immediate = new CountDownLatch(1);
        CountDownLatch delayed = new CountDownLatch(1);
        CountDownLatch periodic = new CountDownLatch(3);
        AtomicInteger zeroPeriodRuns = new AtomicInteger();
        scheduler.scheduleDirect(() -> record(threads, immediate), 0, MILLISECONDS);
        scheduler.scheduleDirect(() -> record(threads, delayed), 20, MILLISECONDS);
        Disposable repeating = scheduler.schedulePeriodicallyDirect(() -> record(threads, periodic), 0, 5, MILLISECONDS);
        scheduler.schedulePeriodicallyDirect(() -> {
            threads.add(Thread.currentThread().getName());
            zeroPeriodRuns.incrementAndGet();
        }, 0, 0, MILLISECONDS);
        assertTrue(immediate.await(5, SECONDS) && delayed.await(5, SECONDS) && periodic.await(5, SECONDS));
        repeating.dispose();
        Thread.sleep(50);
        assertEquals(1, zeroPeriodRuns.get());
        assertEquals(1, threads.size());
        assertTrue(threads.iterator().next().startsWith("RxSingleScheduler"));
    }

    private static void record(Set<String> threads, CountDownLatch latch) {
        threads.add(Thread.currentThread().getName());
        latch.countDown();
    }

    @Test
    public void workerDisposeCancelsItsPendingTasks() throws Exception {
        Scheduler.Worker worker = new SingleThreadScheduler().createWorker();
        AtomicBoolean ran = new AtomicBoolean();
        Disposable pending = worker.schedule(() -> ran.set(true), 30, MILLISECONDS);
        worker.dispose();
        assertTrue(pending.isDisposed());
        assertSame(EmptyDisposable.INSTANCE, worker.schedule(() -> ran.set(true)));
        Thread.sleep(80);
        assertFalse(ran.get());
    }
}
