package unnamed;

import android.content.Context;

import java.io.File;

import kotlin.Unit;
import kotlin.io.FilesKt;

/**
 * What the app keeps that a user can free: the sessions' files and rows (sessions) and the app's
 * cache folder (cache).
 */
public final class CleanUp {
    public final Sessions sessions;
    public final Cache cache;

    public CleanUp(Context context, SessionManager sessionManager) {
        this.sessions = new Sessions(sessionManager);
        this.cache = new Cache(context);
    }

    public static final class Sessions {
        public final SessionManager sessionManager;

        public Sessions(SessionManager sessionManager) {
            this.sessionManager = sessionManager;
        }

        /**
         * Deletes on the single scheduler, since the database refuses the main thread.
         */
        public void clear() {
            sessionManager.subscribeOnSingle(() -> {
                sessionManager.clearSessionFiles();
                // The lambda is a Kotlin function type, so it must return Unit.INSTANCE.
                return Unit.INSTANCE;
            });
        }
    }

    public static final class Cache {
        public final Context context;

        public Cache(Context context) {
            this.context = context;
        }

        public void reset() {
            // listFiles returns null when the folder is missing or unreadable; then there is
            // nothing to delete.
            File[] files = context.getCacheDir().listFiles();
            if (files != null) {
                for (File file : files) {
                    // Deletes folders with their contents; the cache folder itself is kept.
                    FilesKt.deleteRecursively(file);
                }
            }
        }
    }
}
