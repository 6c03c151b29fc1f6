package unnamed;

import java.util.List;

/**
 * Room DAO of the `throttle_profile` table: the profiles the user made; the built-in ones are
 * ThrottleProfile.PROFILES.
 */
public interface ThrottleProfileDao {
    /**
     * Every stored profile, oldest first.
     */
    List<ThrottleProfile> getAll();

    /**
     * Adds one user profile; an id of 0 is bound as NULL.
     */
    void insert(ThrottleProfile profile);
}
