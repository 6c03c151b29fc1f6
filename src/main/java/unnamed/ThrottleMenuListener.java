/*
 * One class plays two roles, selected by kind. As a toolbar menu listener with kind 0, it opens
 * the profile management screen or releases the activity's resources. As a consumer with kind 1,
 * it stores the received ProfileMenu on the activity. Calls made with the other kind are ignored.
 */
package unnamed;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import io.reactivex.functions.Consumer;

import me.valbevio.fiber.R;
import me.valbevio.fiber.ui.throttle.ThrottleActivity;
import me.valbevio.fiber.ui.throttle.ThrottleActivity2;

/**
 * Kind 0 answers ThrottleActivity's bottom-bar menu; kind 1 keeps the profiles the screen loaded.
 */
public final class ThrottleMenuListener implements Toolbar.OnMenuItemClickListener, Consumer<ProfileMenu> {
    public final ThrottleActivity activity;
    public final int kind;

    public ThrottleMenuListener(ThrottleActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Any kind other than 0 reports the click as unhandled.
        if (kind != 0) {
            return false;
        }
        if (item.getItemId() == R.id.action_manage_profiles) {
            activity.startActivity(new Intent(activity, ThrottleActivity2.class));
        } else if (item.getItemId() == R.id.action_release) {
            activity.releaseResources();
        } else {
            // Returning false for other item ids tells the toolbar the click was not consumed.
            return false;
        }
        return true;
    }

    @Override
    public void accept(ProfileMenu menu) {
        // With any other kind the menu is dropped, and activity.profileMenu keeps its old value.
        if (kind == 1) {
            activity.profileMenu = menu;
        }
    }
}
