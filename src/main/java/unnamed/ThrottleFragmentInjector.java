/*
 * Declares one inject method that supplies a ThrottleFragment's dependencies.
 */
package unnamed;

import me.valbevio.fiber.ui.throttle.ThrottleFragment;

public interface ThrottleFragmentInjector {
    void inject(ThrottleFragment fragment);
}
