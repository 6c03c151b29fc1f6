package unnamed;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

/**
 * Turns the loaded profiles into list rows, marking the one whose id is the chosen one's.
 */
public final class ProfileMapper implements Function<ProfileMenu, List<ProfileItem>> {
    public static final ProfileMapper INSTANCE = new ProfileMapper();

    @Override
    public List<ProfileItem> apply(ProfileMenu menu) {
        List<ProfileItem> items = new ArrayList<>(menu.profiles.size());
        for (ThrottleProfile profile : menu.profiles) {
            // Compared by id alone: every profile sharing the chosen id is marked. menu.selected
            // must not be null.
            items.add(new ProfileItem(profile.id == menu.selected.id, profile));
        }
        return items;
    }
}
