/*
 * Runs when the activity's context becomes available and injects the DNS list screen's fields from
 * the app's FiberComponent.
 */
package unnamed;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import me.valbevio.fiber.ui.dns.DnsListActivity;
import me.valbevio.fiber.ui.dns.Hilt_DnsListActivity;

/**
 * Injects the records screen from the app's component once its context is there.
 */
public final class DnsListActivityContextListener implements OnContextAvailableListener {
    public final Hilt_DnsListActivity activity;

    public DnsListActivityContextListener(Hilt_DnsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        // The flag is set before injecting, so a repeated callback on the same activity does
        // nothing.
        if (!activity.injected) {
            activity.injected = true;
            ((FiberComponent) activity.generatedComponent()).injectDnsListActivity((DnsListActivity) activity);
        }
    }
}
