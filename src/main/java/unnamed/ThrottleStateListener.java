/*
 * Consumer that stores each ProfileMenu it receives in ThrottleActivity2's profileMenu field, so a
 * later emission overwrites an earlier one.
 */
package unnamed;

import io.reactivex.functions.Consumer;

import me.valbevio.fiber.ui.throttle.ThrottleActivity2;

/**
 * Keeps the profiles ThrottleActivity2 loaded.
 */
public final class ThrottleStateListener implements Consumer<ProfileMenu> {
    public final ThrottleActivity2 activity;

    public ThrottleStateListener(ThrottleActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void accept(ProfileMenu menu) {
        activity.profileMenu = menu;
    }
}
