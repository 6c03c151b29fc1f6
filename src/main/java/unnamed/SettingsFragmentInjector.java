/*
 * Injection entry point declaring one method, which injects a SettingsFragment.
 */
package unnamed;

import me.valbevio.fiber.ui.settings.SettingsFragment;

public interface SettingsFragmentInjector {
    void injectSettingsFragment(SettingsFragment fragment);
}
