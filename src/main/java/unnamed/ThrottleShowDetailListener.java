/*
 * Callback for a ThrottleActivity2 row. Given the tapped ProfileItem, it calls
 * ProfileActivity.start with the activity and that item's profile, then returns Unit for Kotlin
 * callers.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import me.valbevio.fiber.ui.throttle.ProfileActivity;
import me.valbevio.fiber.ui.throttle.ThrottleActivity2;

/**
 * A row's detail button in ThrottleActivity2 opens that profile's detail.
 */
public final class ThrottleShowDetailListener implements Function1<ProfileItem, Unit> {
    public final ThrottleActivity2 activity;

    public ThrottleShowDetailListener(ThrottleActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(ProfileItem item) {
        ProfileActivity.start(activity, item.profile);
        return Unit.INSTANCE;
    }
}
