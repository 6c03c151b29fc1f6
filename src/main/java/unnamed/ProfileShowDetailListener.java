/*
 * Opens the detail screen for the tapped row's profile from ThrottleActivity, and returns Unit as
 * Kotlin's Function1 requires. Only the row's profile is passed, not its selected flag.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import me.valbevio.fiber.ui.throttle.ProfileActivity;
import me.valbevio.fiber.ui.throttle.ThrottleActivity;

/**
 * A row's detail button in ThrottleActivity opens that profile's detail.
 */
public final class ProfileShowDetailListener implements Function1<ProfileItem, Unit> {
    public final ThrottleActivity activity;

    public ProfileShowDetailListener(ThrottleActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(ProfileItem item) {
        ProfileActivity.start(activity, item.profile);
        return Unit.INSTANCE;
    }
}
