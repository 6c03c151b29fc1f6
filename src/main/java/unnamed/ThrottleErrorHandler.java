package unnamed;

import java.util.List;

import io.reactivex.functions.Consumer;

import me.valbevio.fiber.ui.throttle.ThrottleActivity2;

/**
 * Shows the loaded rows in ThrottleActivity2's list; the subscription hands it the values, its
 * errors go to ErrorHandlers.LOG.
 */
public final class ThrottleErrorHandler implements Consumer<List<ProfileItem>> {
    public final ThrottleActivity2 activity;

    public ThrottleErrorHandler(ThrottleActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void accept(List<ProfileItem> items) {
        // Receives the rows, never a Throwable; each emitted list is handed on whole.
        activity.profileListController.setProfiles(items);
    }
}
