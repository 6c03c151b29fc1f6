package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Lifecycle;

import com.uber.autodispose.lifecycle.LifecycleEndedException;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import org.junit.Test;

public class SmallPiecesTest {
    @Test
    public void eventBusKeepsHandlersPerTypeWithTheirExecutors() {
        EventBus bus = new EventBus(Runnable::run);
        Executor direct = Runnable::run;
        Executor dropping = command -> { };
        EventHandler<String> first = new EventHandler<String>() { };
        EventHandler<Object> second = new EventHandler<Object>() { };
        bus.subscribe(String.class, direct, first);
        bus.subscribe(String.class, dropping, second);
        bus.subscribe(Integer.class, direct, second);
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
        assertThrows(LifecycleEndedException.class, () -> closing.apply(Lifecycle.Event.ON_STOP));
        assertNull(LifecycleEventMapper.NULL_FUNCTION.apply("x"));
        assertEquals("value", LifecycleEventMapper.VALUE_OF_EVENT.apply((ValueRecord) () -> "value"));
        assertEquals("state", LifecycleEventMapper.STATE_OF_EVENT.apply(new EventRecord() {
            public Object getKey() {
                return "key";
            }

            public Object getState() {
                return "state";
            }
        }));
    }

    @Test
    public void valueClassesCompareAndPrintAsWritten() {
        CustomAttribute attribute = new CustomAttribute("k", "v", null);
        assertEquals(new CustomAttribute("k", "v", null), attribute);
        assertEquals(new CustomAttribute("k", "v", null).hashCode(), attribute.hashCode());
        assertNotEquals(new CustomAttribute("k", "w", null), attribute);
        assertEquals("CustomAttribute{key=k, value=v}", attribute.toString());
        assertEquals(new LogResponse(5000), new LogResponse(5000));
        assertNotEquals(new LogResponse(1), new LogResponse(5000));
        assertEquals(1003979, new LogResponse(5000).hashCode());
        assertEquals("LogResponse{nextRequestWaitMillis=5000}", new LogResponse(5000).toString());
        assertSame(LogRequest.getDefaultInstance(), new LogRequestBuilder(null).defaultInstance);
        ResetPolicy policy = new ResetPolicy();
        Policy copy = policy.copy();
        assertTrue(copy instanceof ResetPolicy);
        assertNotSame(policy, copy);
    }

    @Test
    public void suppliersHandBackFlagValuesAndOneConfigFlags() {
        assertEquals(Flags.LONG_VALUE.value, LazyValueSupplier.INSTANCE.get());
        assertSame(SingletonProvider.INSTANCE.get(), SingletonProvider.INSTANCE.get());
    }

    @Test
    public void immutableSetEqualsSetsHashesAsSetsAndBuildsItsListOnce() {
        ImmutableSetImpl set = new ImmutableSetImpl("a", "b", "a");
        Set<String> plain = new HashSet<>(Arrays.asList("b", "a"));
        assertEquals(plain, set);
        assertEquals(set, plain);
        assertEquals(plain.hashCode(), set.hashCode());
        assertNotEquals(set, new HashSet<>(Arrays.asList("a", "c")));
        assertNotEquals(set, List.of("a", "b"));
        assertSame(set.getCachedView(), set.getCachedView());
        assertEquals(List.of("a", "b"), set.getCachedView());
    }
}
