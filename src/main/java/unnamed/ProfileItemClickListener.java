package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import me.valbevio.fiber.ui.throttle.ThrottleActivity;

/**
 * A tap on a row of ThrottleActivity chooses that row's profile.
 */
public final class ProfileItemClickListener implements Function1<ProfileItem, Unit> {
    public final ThrottleActivity activity;

    public ProfileItemClickListener(ThrottleActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(ProfileItem item) {
        // Always returns Unit, as Function1 needs.
        ThrottleActivity.selectProfile(activity, item.profile);
        return Unit.INSTANCE;
    }
}
