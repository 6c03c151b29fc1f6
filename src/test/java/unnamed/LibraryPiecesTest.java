/*
 * Plain JUnit tests, with no Android runtime, of library-level helpers. They cover dependency
 * validation, unknown protobuf field storage and its size and equality, a single-thread RxJava
 * scheduler and its worker, event bus registration, lifecycle event mapping, value-class equality,
 * suppliers and an immutable set. Each test builds its own instances.
 */
package unnamed;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;

import androidx.lifecycle.Lifecycle;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.uber.autodispose.lifecycle.LifecycleEndedException;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.EmptyDisposable;

import java.io.ByteArrayOutputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class LibraryPiecesTest {
    /**
     * Marker types used only as provided and needed keys.
     */
    interface A {}
    interface B {}
    interface C {}

    /**
     * `Set.of` throws IllegalArgumentException on repeated dependencies, so callers pass each
     * dependency once.
     */
    static ComponentSpec<Object> component(Class<?> provided, boolean exclusive, DependencySpec... dependencies) {
        return new ComponentSpec<>(Set.of(provided), Set.of(dependencies), exclusive);
    }

    @Test
    public void validatorRejectsDuplicatesAndCycles() {
        DependencySpec needsA = new DependencySpec(A.class, false, 0);
        DependencySpec needsB = new DependencySpec(B.class, false, 0);
        // B's provider-kind (1) edge back to A makes no cycle; C has two set providers.
        DependencyValidator.validate(List.of(component(A.class, true, needsB),
                component(B.class, true, new DependencySpec(C.class, true, 0), new DependencySpec(A.class, false, 1)),
                component(C.class, false), component(C.class, false)));
        // Two exclusive providers of A are rejected with a message starting "Multiple components
        // provide".
        assertTrue(assertThrows(IllegalArgumentException.class, () -> DependencyValidator.validate(
                List.of(component(A.class, true), component(A.class, true)))).getMessage().startsWith("Multiple components provide"));
        ComponentSpec<Object> a = component(A.class, true, needsB);
        ComponentSpec<Object> b = component(B.class, true, needsA);
        // A needs B and B needs A. C needs A but is not in the cycle, so the exception must name
        // exactly a and b.
        DependencyCycleException cycle = assertThrows(DependencyCycleException.class,
                () -> DependencyValidator.validate(List.of(a, b, component(C.class, true, needsA))));
        assertEquals(Set.of(a, b), new HashSet<>(cycle.componentsInCycle));
    }

    @Test
    public void unknownFieldsMeasureAndCompare() throws Exception {
        UnknownFieldSetLite group = UnknownFieldSetLite.newInstance();
        // Nine fields with tags `i << 3` (field i, wire type 0) and values i, e.g. 9 is stored
        // under tag 72.
        for (int i = 1; i <= 9; i++) {
            group.storeField(i << 3, (long) i);
        }
        // The arrays have grown past the nine stored entries, while index 8 holds the ninth tag
        // and value.
        assertEquals(12, group.tags.length);
        assertEquals(9 << 3, group.tags[8]);
        assertEquals(9L, group.values[8]);
        UnknownFieldSetLite set = UnknownFieldSetLite.newInstance();
        // One field of each wire type: varint 0, fixed64 1, length-delimited 2, group 3 and
        // fixed32 5. The computed size must match the bytes actually written.
        set.storeField(1 << 3, 300L);
        set.storeField(2 << 3 | 1, 7L);
        set.storeField(3 << 3 | 2, ByteString.copyFrom(new byte[300]));
        set.storeField(20 << 3 | 3, group);
        set.storeField(5 << 3 | 5, 9);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream output = CodedOutputStream.newInstance(bytes);
        set.writeTo(new FieldWriter(output));
        // Flushed before measuring, since CodedOutputStream buffers its output.
        output.flush();
        assertEquals(bytes.size(), set.getSerializedSize());
        // The shared default instance is immutable, so storing into it throws.
        assertThrows(UnsupportedOperationException.class, () -> UnknownFieldSetLite.DEFAULT_INSTANCE.storeField(8, 1L));
        // `exact` has arrays of length one, while `grown` has spare capacity. Equal `equals` and
        // `hashCode` show that only the used entries are compared.
        UnknownFieldSetLite exact = new UnknownFieldSetLite(1, new int[] {8}, new Object[] {5L}, false);
        UnknownFieldSetLite grown = UnknownFieldSetLite.newInstance();
        grown.storeField(8, 5L);
        assertEquals(exact, grown);
        assertEquals(exact.hashCode(), grown.hashCode());
        grown.storeField(16, 5L);
        assertNotEquals(exact, grown);
    }

    @Test
    public void schedulerRunsAllOnOneThread() throws Exception {
        SingleThreadScheduler scheduler = new SingleThreadScheduler();
        Set<String> threads = ConcurrentHashMap.newKeySet();
        CountDownLatch runs = new CountDownLatch(3);
        CountDownLatch repeats = new CountDownLatch(3);
        AtomicInteger zeroPeriodRuns = new AtomicInteger();
        Runnable task = () -> {
            threads.add(Thread.currentThread().getName());
            runs.countDown();
        };
        // Three runs are counted down: immediate, 20 ms, and the first run of the zero-period
        // task.
        scheduler.scheduleDirect(task, 0, MILLISECONDS);
        scheduler.scheduleDirect(task, 20, MILLISECONDS);
        scheduler.schedulePeriodicallyDirect(() -> {
            task.run();
            zeroPeriodRuns.incrementAndGet();
        }, 0, 0, MILLISECONDS);
        Disposable periodic = scheduler.schedulePeriodicallyDirect(() -> {
            threads.add(Thread.currentThread().getName());
            repeats.countDown();
        }, 0, 5, MILLISECONDS);
        assertTrue(runs.await(5, SECONDS) && repeats.await(5, SECONDS));
        periodic.dispose();
        Thread.sleep(50);
        // A zero period runs the task only once, even after 50 ms more.
        assertEquals(1, zeroPeriodRuns.get());
        // Every run, one-shot and periodic, lands on one thread whose name starts with
        // "RxSingleScheduler".
        assertEquals(1, threads.size());
        assertTrue(threads.iterator().next().startsWith("RxSingleScheduler"));
    }

    @Test
    public void workerDisposeCancelsTasks() throws Exception {
        Scheduler.Worker worker = new SingleThreadScheduler().createWorker();
        AtomicInteger runs = new AtomicInteger();
        Disposable pending = worker.schedule(runs::incrementAndGet, 30, MILLISECONDS);
        // Disposing the worker cancels its pending 30 ms task, and later `schedule` calls return
        // `EmptyDisposable.INSTANCE` and run nothing; the 80 ms sleep confirms this.
        worker.dispose();
        assertTrue(pending.isDisposed());
        assertSame(EmptyDisposable.INSTANCE, worker.schedule(runs::incrementAndGet));
        Thread.sleep(80);
        assertEquals(0, runs.get());
    }

    @Test
    public void eventBusKeepsHandlersPerType() {
        EventBus bus = new EventBus(Runnable::run);
        Executor direct = Runnable::run;
        // An executor that drops work shows that subscribing only records the executor and does
        // not call it.
        Executor dropping = command -> { };
        EventHandler<String> first = new EventHandler<String>() { };
        EventHandler<Object> second = new EventHandler<Object>() { };
        bus.subscribe(String.class, direct, first);
        bus.subscribe(String.class, dropping, second);
        bus.subscribe(Integer.class, direct, second);
        // Handlers are kept per event type, each mapped to its own executor, so one handler can
        // sit under two types with different executors.
        assertEquals(Map.of(first, direct, second, dropping), bus.subscribersByType.get(String.class));
        assertEquals(Map.of(second, direct), bus.subscribersByType.get(Integer.class));
    }

    @Test
    public void lifecycleEventMapperMapsByKind() {
        LifecycleEventMapper closing = LifecycleEventMapper.PREVIOUS_EVENT;
        assertEquals(Lifecycle.Event.ON_DESTROY, closing.apply(Lifecycle.Event.ON_CREATE));
        assertEquals(Lifecycle.Event.ON_STOP, closing.apply(Lifecycle.Event.ON_START));
        assertEquals(Lifecycle.Event.ON_PAUSE, closing.apply(Lifecycle.Event.ON_RESUME));
        assertEquals(Lifecycle.Event.ON_STOP, closing.apply(Lifecycle.Event.ON_PAUSE));
        // STOP has no closing event here, so the mapper throws LifecycleEndedException.
        assertThrows(LifecycleEndedException.class, () -> closing.apply(Lifecycle.Event.ON_STOP));
        // The remaining mappers read a value, read a state while ignoring the key, or return null.
        assertNull(LifecycleEventMapper.NULL_FUNCTION.apply("x"));
        assertEquals("v", LifecycleEventMapper.VALUE_OF_EVENT.apply((ValueRecord) () -> "v"));
        assertEquals("s", LifecycleEventMapper.STATE_OF_EVENT.apply(new EventRecord() {
            public Object getKey() { return "k"; }

            public Object getState() { return "s"; }
        }));
    }

    @Test
    public void valueClassesCompareAsWritten() {
        CustomAttribute attribute = new CustomAttribute("k", "v", null);
        // Equality rests on key and value, and `toString` leaves the third argument out.
        assertEquals(new CustomAttribute("k", "v", null), attribute);
        assertNotEquals(new CustomAttribute("k", "w", null), attribute);
        assertEquals("CustomAttribute{key=k, value=v}", attribute.toString());
        assertEquals(new LogResponse(5000), new LogResponse(5000));
        // The hash is pinned to an exact number, so any change to its formula fails here.
        assertEquals(1003979, new LogResponse(5000).hashCode());
        assertEquals("LogResponse{nextRequestWaitMillis=5000}", new LogResponse(5000).toString());
        assertSame(LogRequest.getDefaultInstance(), new LogRequestBuilder(null).defaultInstance);
        ResetPolicy policy = new ResetPolicy();
        // Each `copy()` returns a new ResetPolicy, not the receiver.
        assertTrue(policy.copy() instanceof ResetPolicy);
        assertNotSame(policy, policy.copy());
    }

    @Test
    public void suppliersHandBackFlags() {
        assertEquals(Flags.LONG_VALUE.value, LazyValueSupplier.INSTANCE.get());
        // The singleton provider returns the same instance on every call.
        assertSame(SingletonProvider.INSTANCE.get(), SingletonProvider.INSTANCE.get());
    }

    @Test
    public void immutableSetEqualsSets() {
        // The duplicate "a" collapses, so equality and hash match `Set.of("b", "a")` regardless of
        // order, but never match a List.
        ImmutableSetImpl set = new ImmutableSetImpl("a", "b", "a");
        Set<String> plain = Set.of("b", "a");
        assertEquals(plain, set);
        assertEquals(plain.hashCode(), set.hashCode());
        assertNotEquals(set, Set.of("a", "c"));
        assertNotEquals(set, List.of("a", "b"));
        assertSame(set.getCachedView(), set.getCachedView());
        // The cached view is built once and lists elements in first-insertion order, "a" then "b".
        assertEquals(List.of("a", "b"), set.getCachedView());
    }
}
