/*
 * Function0 matching ToolbarUtils.setupNavigation's action type. Invoking it finishes
 * ThrottleActivity2 and returns Unit, as Kotlin callers expect.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import me.valbevio.fiber.ui.throttle.ThrottleActivity2;

/**
 * The toolbar's back arrow closes ThrottleActivity2.
 */
public final class ThrottleNavigationListener implements Function0<Unit> {
    public final ThrottleActivity2 activity;

    public ThrottleNavigationListener(ThrottleActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        activity.finish();
        return Unit.INSTANCE;
    }
}
