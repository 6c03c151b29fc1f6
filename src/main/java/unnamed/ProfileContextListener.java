package unnamed;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import me.valbevio.fiber.ui.throttle.Hilt_ProfileActivity;

/**
 * ProfileActivity takes all it shows from its intent, so there is nothing to inject: the listener
 * only marks it injected.
 */
public final class ProfileContextListener implements OnContextAvailableListener {
    public final Hilt_ProfileActivity activity;

    public ProfileContextListener(Hilt_ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        // Set without a check, unlike the dashboard's listener. A repeat callback only sets it
        // again.
        activity.injected = true;
    }
}
