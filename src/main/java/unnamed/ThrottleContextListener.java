/*
 * On the first available context, this listener asks the activity's generated component to inject
 * ThrottleActivity. The shared injected flag on the activity keeps any later callback from
 * injecting again.
 */
package unnamed;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import me.valbevio.fiber.ui.throttle.Hilt_ThrottleActivity;
import me.valbevio.fiber.ui.throttle.ThrottleActivity;

/**
 * Injects ThrottleActivity once, when its first context is available.
 */
public final class ThrottleContextListener implements OnContextAvailableListener {
    public final Hilt_ThrottleActivity activity;

    public ThrottleContextListener(Hilt_ThrottleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        // The flag lives on the activity, so even a second listener would skip injection. The
        // casts require FiberComponent and ThrottleActivity.
        if (!activity.injected) {
            activity.injected = true;
            ((FiberComponent) activity.generatedComponent()).injectThrottleActivity((ThrottleActivity) activity);
        }
    }
}
