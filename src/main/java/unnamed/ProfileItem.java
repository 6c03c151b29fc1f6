package unnamed;

/**
 * One row of the profile list: a profile and whether it is the chosen one.
 */
public final class ProfileItem {
    public final boolean selected;
    public final ThrottleProfile profile;

    public ProfileItem(boolean selected, ThrottleProfile profile) {
        this.selected = selected;
        this.profile = profile;
    }

    /**
     * Kotlin's copy with defaults: bit 1 of the mask keeps the item's selected flag, bit 2 its
     * profile.
     */
    public static ProfileItem copy$default(ProfileItem item, boolean selected, ThrottleProfile profile, int mask) {
        // A set bit keeps the item's field, and a clear bit takes the argument. For example, mask
        // 1 keeps selected and takes the new profile.
        return new ProfileItem((mask & 1) != 0 ? item.selected : selected, (mask & 2) != 0 ? item.profile : profile);
    }

    @Override
    public boolean equals(Object other) {
        // profile must be non-null. It is compared with ThrottleProfile's equals.
        return other instanceof ProfileItem && ((ProfileItem) other).selected == selected && ((ProfileItem) other).profile.equals(profile);
    }

    @Override
    public int hashCode() {
        // Matches equals: the same profile and flag always give the same hash.
        return 31 * profile.hashCode() + (selected ? 1 : 0);
    }
}
