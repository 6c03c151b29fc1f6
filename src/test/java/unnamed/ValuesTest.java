/*
 * Checks small value types: that RandomSource can be drawn from on several threads at once, that
 * Result maps to an option, and the default config and the built-in throttle profiles.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

public class ValuesTest {
    @Test
    public void randomSourceServesSeveralThreads() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(4);
        List<Future<Integer>> draws = new ArrayList<>();
        // Forty draws over four threads; at least 30 distinct values must come back, which
        // tolerates a few repeats.
        for (int i = 0; i < 40; i++) {
            draws.add(pool.submit(() -> RandomSource.Companion.nextInt()));
        }
        java.util.Set<Integer> values = new java.util.HashSet<>();
        for (Future<Integer> draw : draws) {
            values.add(draw.get());
        }
        pool.shutdown();
        assertFalse(values.size() < 30);
    }

    @Test
    public void resultBecomesAnOption() {
        // Failure drops its exception and becomes None, while Success keeps its value inside Some.
        assertSame(None.INSTANCE, new Result.Failure(new RuntimeException()).toOutcome());
        assertEquals("v", ((Some<?>) new Result.Success<>("v").toOutcome()).value);
    }

    @Test
    public void defaultConfigAndProfiles() {
        assertEquals(1894, FiberConfig.DEFAULT.socksServerPort);
        assertEquals(5450, FiberConfig.DEFAULT.dnsServerPort);
        assertSame(WorkMode.DEFAULT, FiberConfig.DEFAULT.workMode);

        List<ThrottleProfile> profiles = ThrottleProfile.PROFILES;
        assertEquals(9, profiles.size());
        // Built-in profiles have ids -1 down to -9 and create times one millisecond apart, and
        // none is marked as coming from the user.
        for (int i = 0; i < profiles.size(); i++) {
            assertEquals(-1 - i, profiles.get(i).id);
            assertEquals(1555191458000L + i, profiles.get(i).getCreateTimeMs());
            assertFalse(profiles.get(i).isFromUser());
        }
        assertSame(ThrottleProfile.NO_THROTTLING, profiles.get(0));
    }
}
