package unnamed;

import java.util.concurrent.Callable;

import me.valbevio.fiber.service.DefaultProfileProvider;
import me.valbevio.fiber.ui.FiberActivity;

/**
 * Loads the profiles and the chosen one (none stored: no throttling); it reads the database, so it
 * runs off the main thread.
 */
public final class ProfileStateSource implements Callable<ProfileMenu> {
    public final ProfileRepository repository;
    public final ThrottleProfileManager manager;

    public ProfileStateSource(FiberActivity activity) {
        // The component's fields are read here, once. call may run later on another thread.
        FiberComponent component = activity.component();
        this.repository = new ProfileRepository(component.database.throttleProfileDao());
        this.manager = component.throttleProfileManager;
    }

    @Override
    public ProfileMenu call() {
        // DefaultProfileProvider runs only when no profile is stored.
        return new ProfileMenu(repository.getProfiles(), OptionUtils.getOrElse(manager.currentProfile(), DefaultProfileProvider.INSTANCE));
    }
}
