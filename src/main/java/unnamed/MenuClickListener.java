package unnamed;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import me.valbevio.fiber.R;
import me.valbevio.fiber.ui.DashboardActivity;

/**
 * The dashboard's bottom-bar menu (kind 0): each item opens its screen or clears the session.
 */
public final class MenuClickListener implements Toolbar.OnMenuItemClickListener {
    public final DashboardActivity activity;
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
                if (id == R.id.menu_clear_session) {
                    activity.clearSession();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}
