package unnamed;

import java.util.List;

/**
 * The profiles a screen lists, built-in ones first, and the chosen one.
 */
public final class ProfileMenu {
    /**
     * Stored as given: the caller's list is shared, not copied.
     */
    public final List<ThrottleProfile> profiles;
    public final ThrottleProfile selected;

    public ProfileMenu(List<ThrottleProfile> profiles, ThrottleProfile selected) {
        this.profiles = profiles;
        this.selected = selected;
    }
}
