/*
 * Remembers the chosen profile's id in the private throttle_profile preferences and turns it back
 * into a profile on demand. select stores the id and then pushes the profile to a PublishSubject.
 * Only subscribers present at that moment see the change, and a new subscriber gets no current
 * value. currentProfile searches the built-in PROFILES before the DAO's rows, so a built-in
 * profile wins when ids collide.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

/**
 * The chosen throttle profile: stored by id, found among the built-in and the user's profiles,
 * and announced to whoever follows the changes.
 */
public final class ThrottleProfileManager {
    public static final String KEY_PROFILE_ID = "profile_id";
    public final SharedPreferences preferences;
    public final ThrottleProfileDao dao;
    public final PublishSubject<ThrottleProfile> changes = PublishSubject.create();

    public ThrottleProfileManager(Context context, ThrottleProfileDao dao) {
        this.preferences = context.getSharedPreferences("throttle_profile", Context.MODE_PRIVATE);
        this.dao = dao;
    }

    public Option<ThrottleProfile> currentProfile() {
        // Checking contains first stops getLong's default of 0 from being looked up as a real id
        // when nothing has been chosen.
        if (!preferences.contains(KEY_PROFILE_ID)) {
            return None.INSTANCE;
        }
        long id = preferences.getLong(KEY_PROFILE_ID, 0);
        for (ThrottleProfile profile : ThrottleProfile.PROFILES) {
            if (profile.id == id) {
                return new Some<>(profile);
            }
        }
        // This is reached only when no built-in profile matches; it loads the whole table and
        // scans it in order.
        for (ThrottleProfile profile : dao.getAll()) {
            if (profile.id == id) {
                return new Some<>(profile);
            }
        }
        // A stored id that matches no profile in either list also gives None.
        return None.INSTANCE;
    }

    public Observable<ThrottleProfile> profileChanges() {
        return changes;
    }

    /**
     * The scheduler the screens load the profiles on.
     */
    public Scheduler getScheduler() {
        // Returns RxJava's shared io scheduler on each call; nothing in this class switches
        // threads itself.
        return Schedulers.io();
    }

    public void select(ThrottleProfile profile) {
        preferences.edit().putLong(KEY_PROFILE_ID, profile.id).apply();
        // apply updates the in-memory preferences at once and writes to disk later, so a
        // currentProfile call made by a subscriber already sees the new id.
        changes.onNext(profile);
    }
}
