/*
 * Listener registered for ThrottleActivity2's context callback, which injects the activity's
 * dependencies the first time a context becomes available. The activity's own injected flag makes
 * later callbacks do nothing.
 */
package unnamed;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import me.valbevio.fiber.ui.throttle.Hilt_ThrottleActivity2;
import me.valbevio.fiber.ui.throttle.ThrottleActivity2;

/**
 * Injects ThrottleActivity2 once, when its first context is available.
 */
public final class Throttle2ContextListener implements OnContextAvailableListener {
    public final Hilt_ThrottleActivity2 activity;

    public Throttle2ContextListener(Hilt_ThrottleActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        // The flag is set before the injection call. The casts expect a FiberComponent and a
        // ThrottleActivity2 and throw ClassCastException otherwise.
        if (!activity.injected) {
            activity.injected = true;
            ((FiberComponent) activity.generatedComponent()).injectThrottleActivity2((ThrottleActivity2) activity);
        }
    }
}
