/*
 * RxJava Scheduler that sends all work to one shared scheduled executor built from a static thread
 * factory. Direct calls hand tasks to that executor and return a disposable tied to their Future.
 * createWorker gives each worker the same executor but its own CompositeDisposable, so disposing a
 * worker cancels only the tasks it scheduled. A rejected submission is reported to
 * RxJavaPlugins.onError and answered with EmptyDisposable.
 */
package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.schedulers.RxThreadFactory;
import io.reactivex.internal.schedulers.ScheduledDirectPeriodicTask;
import io.reactivex.internal.schedulers.ScheduledDirectTask;
import io.reactivex.internal.schedulers.ScheduledRunnable;
import io.reactivex.internal.schedulers.SchedulerPoolFactory;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class SingleThreadScheduler extends Scheduler {
    public final static RxThreadFactory threadFactory;

    public final AtomicReference<ScheduledExecutorService> executor = new AtomicReference<ScheduledExecutorService>();

    static {
        Executors.newScheduledThreadPool(0).shutdown();

        // The priority comes from the rx2.single-priority system property, default NORM_PRIORITY,
        // clamped to 1..10; for example, 15 becomes 10 and 0 becomes 1.
        int priority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY,
                Integer.getInteger("rx2.single-priority", Thread.NORM_PRIORITY)));

        threadFactory = new RxThreadFactory("RxSingleScheduler", priority, true);
    }

    public SingleThreadScheduler() {
        // SchedulerPoolFactory.create builds a one-thread scheduled executor on threadFactory,
        // which every direct task and worker below shares.
        executor.lazySet(SchedulerPoolFactory.create(threadFactory));
    }

    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        Objects.requireNonNull(run, "run is null");
        ScheduledDirectTask task = new ScheduledDirectTask(run);
        try {
            Future<?> f;
            // A zero or negative delay submits the task at once instead of scheduling it.
            if (delay <= 0) {
                f = executor.get().submit(task);
            } else {
                f = executor.get().schedule(task, delay, unit);
            }
            // Storing the Future lets disposing the returned task cancel it.
            task.setFuture(f);
        } catch (RejectedExecutionException ex) {
            RxJavaPlugins.onError(ex);
            return EmptyDisposable.INSTANCE;
        }

        return task;
    }

    @Override
    public Disposable schedulePeriodicallyDirect(Runnable runnable, long initialDelay, long period, TimeUnit unit) {
        // A period of zero or less makes the task run once, after initialDelay, like
        // scheduleDirect.
        if (period <= 0) {
            ScheduledExecutorService executor = this.executor.get();
            ScheduledDirectTask task1 = new ScheduledDirectTask(runnable);
            try {
                Future<?> f;
                if (initialDelay <= 0) {
                    f = executor.submit(task1);
                } else {
                    f = executor.schedule(task1, initialDelay, unit);
                }
                task1.setFuture(f);
                return task1;
            } catch (RejectedExecutionException ex) {
                RxJavaPlugins.onError(ex);
                return EmptyDisposable.INSTANCE;
            }
        }

        ScheduledDirectPeriodicTask periodicDirectTask = new ScheduledDirectPeriodicTask(runnable);
        try {
            // Fixed-rate timing: with initialDelay 0 and period 100 ms, runs start at 0, 100 and
            // 200 ms unless a run overruns.
            Future<?> f = executor.get().scheduleAtFixedRate(periodicDirectTask, initialDelay, period, unit);
            periodicDirectTask.setFuture(f);
            return periodicDirectTask;
        } catch (RejectedExecutionException ex) {
            RxJavaPlugins.onError(ex);
            return EmptyDisposable.INSTANCE;
        }
    }

    @Override
    public Worker createWorker() {
        return new SingleWorker(executor.get());
    }

    public static final class SingleWorker extends Worker {
        public final ScheduledExecutorService executor;
        public final CompositeDisposable tasks;

        /**
         * Volatile so isDisposed sees a dispose from another thread; once it is set, schedule
         * returns EmptyDisposable without submitting.
         */
        public volatile boolean disposed;

        public SingleWorker(ScheduledExecutorService executor) {
            this.executor = executor;
            this.tasks = new CompositeDisposable();
        }

        @Override
        public void dispose() {
            if (!disposed) {
                disposed = true;
                // Cancels every task this worker registered, while the shared executor stays
                // running for other workers.
                tasks.dispose();
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public Disposable schedule(Runnable action, long delayTime, TimeUnit unit) {
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            Objects.requireNonNull(action, "run is null");
            // Passing tasks lets the runnable remove itself from the composite when it finishes or
            // is disposed.
            ScheduledRunnable st = new ScheduledRunnable(action, tasks);
            tasks.add(st);

            Future<?> f;
            try {
                if (delayTime <= 0) {
                    // The Callable cast selects submit(Callable), so ScheduledRunnable runs
                    // through its call method.
                    f = executor.submit((Callable) st);
                } else {
                    f = executor.schedule((Callable) st, delayTime, unit);
                }
                st.setFuture(f);
            } catch (RejectedExecutionException ex) {
                // A rejection disposes the whole worker, cancelling its other pending tasks too.
                dispose();
                RxJavaPlugins.onError(ex);
                return EmptyDisposable.INSTANCE;
            }

            return st;
        }
    }
}
