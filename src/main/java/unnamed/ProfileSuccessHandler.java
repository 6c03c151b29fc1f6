/*
 * Every list of profile rows this consumer receives goes whole to the activity's
 * profileListController through setProfiles. Apart from the activity reference, it keeps no state
 * of its own.
 */
package unnamed;

import java.util.List;

import io.reactivex.functions.Consumer;

import me.valbevio.fiber.ui.throttle.ThrottleActivity;

/**
 * Shows the loaded rows in ThrottleActivity's list.
 */
public final class ProfileSuccessHandler implements Consumer<List<ProfileItem>> {
    public final ThrottleActivity activity;

    public ProfileSuccessHandler(ThrottleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(List<ProfileItem> items) {
        activity.profileListController.setProfiles(items);
    }
}
