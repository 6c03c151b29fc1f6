package unnamed;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import me.valbevio.fiber.ui.settings.Hilt_SettingsActivity;

/**
 * Marks the settings activity injected on its first context; it reads no injected field, its
 * fragment is injected on its own.
 */
public final class SettingsActivityContextListener implements OnContextAvailableListener {
    public final Hilt_SettingsActivity activity;

    public SettingsActivityContextListener(Hilt_SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        // Sets the flag and returns; unlike the throttle listeners, it has no guard and calls no
        // injector.
        activity.injected = true;
    }
}
