package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import me.valbevio.fiber.ui.throttle.ThrottleActivity2;

/**
 * A tap on a row of ThrottleActivity2 chooses that row's profile.
 */
public final class ThrottleItemClickListener implements Function1<ProfileItem, Unit> {
    public final ThrottleActivity2 activity;

    public ThrottleItemClickListener(ThrottleActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(ProfileItem item) {
        // Only the row's profile goes to the static selectProfile, not the row.
        ThrottleActivity2.selectProfile(activity, item.profile);
        // The Unit return only satisfies Function1.
        return Unit.INSTANCE;
    }
}
