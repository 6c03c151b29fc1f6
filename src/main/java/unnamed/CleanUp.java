package unnamed;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

/**
 * Forgets the recorded sessions: `sessions` deletes their files and rows, `cache` drops the
 * current one.
 */
public final class CleanUp {
    public final Sessions sessions;
    public final Cache cache;

    public CleanUp(SessionManager sessionManager) {
        this.sessions = new Sessions(sessionManager);
        this.cache = new Cache(sessionManager);
    }

    public static final class Sessions {
        public final SessionManager sessionManager;

        public Sessions(SessionManager sessionManager) {
            this.sessionManager = sessionManager;
        }

        public void clear() {
            Completable.fromAction(sessionManager::clearSessionFiles).subscribeOn(Schedulers.io()).subscribe();
        }
    }

    public static final class Cache {
        public final SessionManager sessionManager;

        public Cache(SessionManager sessionManager) {
            this.sessionManager = sessionManager;
        }

        public void reset() {
            sessionManager.sessionFlow = None.INSTANCE;
        }
    }
}
