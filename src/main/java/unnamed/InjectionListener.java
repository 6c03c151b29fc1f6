/*
 * Fills the dashboard's fields from the application component the first time a context becomes
 * available to it.
 */
package unnamed;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import me.valbevio.fiber.ui.DashboardActivity;
import me.valbevio.fiber.ui.Hilt_DashboardActivity;

/**
 * Injects the dashboard once, when it first has a context.
 */
public final class InjectionListener implements OnContextAvailableListener {
    public final Hilt_DashboardActivity activity;

    public InjectionListener(Hilt_DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        if (!activity.injected) {
            // The flag is set before injecting, so any later context callback on this activity
            // skips injection. The casts need the activity to be a DashboardActivity and its
            // component a FiberComponent.
            activity.injected = true;
            ((FiberComponent) activity.generatedComponent()).injectDashboardActivity((DashboardActivity) activity);
        }
    }
}
