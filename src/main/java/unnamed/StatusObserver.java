/*
 * Each ServiceState emitted goes unchanged to DashboardActivity's fab through setStatus. This
 * consumer holds only the activity and does no other work per state.
 */
package unnamed;

import io.reactivex.functions.Consumer;

import me.valbevio.fiber.service.CoreService;
import me.valbevio.fiber.ui.DashboardActivity;

/**
 * Shows each VPN state on the dashboard's start button.
 */
public final class StatusObserver implements Consumer<CoreService.ServiceState> {
    public final DashboardActivity activity;

    public StatusObserver(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(CoreService.ServiceState state) {
        activity.getFab().setStatus(state);
    }
}
