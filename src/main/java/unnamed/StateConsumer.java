/*
 * Consumer that passes every ServiceState it receives to the activity's fab through setStatus. It
 * keeps nothing between calls apart from the activity reference.
 */
package unnamed;

import io.reactivex.functions.Consumer;

import me.valbevio.fiber.service.CoreService;
import me.valbevio.fiber.ui.throttle.ThrottleActivity;

/**
 * ThrottleActivity's start button follows the VPN's state.
 */
public final class StateConsumer implements Consumer<CoreService.ServiceState> {
    public final ThrottleActivity activity;

    public StateConsumer(ThrottleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(CoreService.ServiceState state) {
        activity.getFab().setStatus(state);
    }
}
