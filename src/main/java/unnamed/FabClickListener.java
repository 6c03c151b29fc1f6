package unnamed;

import android.content.Intent;
import android.view.View;

import me.valbevio.fiber.service.CoreService;
import me.valbevio.fiber.service.VpnRequestActivity;
import me.valbevio.fiber.ui.DashboardActivity;
import me.valbevio.fiber.ui.FiberActivity;

/**
 * The start button's tap: an idle VPN is started through the consent screen (on the dashboard
 * with the config for its work mode), a running one is stopped.
 */
public final class FabClickListener implements View.OnClickListener {
    public final FiberActivity activity;

    public FabClickListener(FiberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CoreService coreService = activity.component().coreService;
        // Any state other than IDLE or RUNNING makes the tap do nothing.
        if (coreService.getState() == CoreService.ServiceState.IDLE) {
            // Only the dashboard sets a config here. From other screens the service keeps whatever
            // config it already holds.
            if (activity instanceof DashboardActivity) {
                coreService.setConfig(new FiberConfig(((DashboardActivity) activity).workMode, 1894, 5450));
            }
            activity.startActivity(new Intent(activity, VpnRequestActivity.class));
        } else if (coreService.getState() == CoreService.ServiceState.RUNNING) {
            coreService.stop();
        }
    }
}
