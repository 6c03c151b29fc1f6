/*
 * Handles taps on the dashboard's toolbar menu. The kind chooses the item set, and only kind 0
 * acts: four item ids open their screens and one clears the session through the activity. The
 * return value tells the toolbar whether the click was consumed.
 */
package unnamed;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import me.valbevio.fiber.R;
import me.valbevio.fiber.ui.DashboardActivity;
import me.valbevio.fiber.ui.dns.DnsListActivity;
import me.valbevio.fiber.ui.settings.SettingsActivity;
import me.valbevio.fiber.ui.throttle.ThrottleActivity;
import me.valbevio.fiber.ui.throttle.ThrottleActivity2;

/**
 * The dashboard's bottom-bar menu (kind 0): each item opens its screen or clears the session.
 */
public final class MenuClickListener implements Toolbar.OnMenuItemClickListener {
    public final DashboardActivity activity;
    /**
     * Any value other than 0 makes every click unhandled, because the switch then falls to its
     * default branch.
     */
    public final int kind;

    public MenuClickListener(DashboardActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (kind) {
            case 0:
                int id = item.getItemId();
                if (id == R.id.menu_dns_records) {
                    activity.startActivity(new Intent(activity, DnsListActivity.class));
                } else if (id == R.id.menu_throttle) {
                    activity.startActivity(new Intent(activity, ThrottleActivity.class));
                } else if (id == R.id.menu_throttle_management) {
                    activity.startActivity(new Intent(activity, ThrottleActivity2.class));
                } else if (id == R.id.menu_settings) {
                    activity.startActivity(new Intent(activity, SettingsActivity.class));
                } else if (id == R.id.menu_clear_session) {
                    activity.clearSession();
                } else {
                    // An id outside the five known ones returns false, so the click is left for
                    // other handlers.
                    return false;
                }
                // Reached only after one of the five known ids has acted, so the click is reported
                // as consumed.
                return true;
            default:
                return false;
        }
    }
}
