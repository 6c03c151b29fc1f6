package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Every throttle profile: the built-in ones, then the rows of `throttle_profile`.
 */
public final class ProfileRepository {
    public final ThrottleProfileDao dao;

    public ProfileRepository(ThrottleProfileDao dao) {
        this.dao = dao;
    }

    public List<ThrottleProfile> getProfiles() {
        // Copied so that adding rows never changes the built-in list. Every call queries the table
        // again.
        List<ThrottleProfile> profiles = new ArrayList<>(ThrottleProfile.PROFILES);
        profiles.addAll(dao.getAll());
        return profiles;
    }
}
