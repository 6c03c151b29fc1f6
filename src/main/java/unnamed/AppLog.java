/*
 * A thin wrapper over android.util.Log that fixes one tag per instance; DEFAULT and tree are the
 * same instance, tagged Fiber.
 */
package unnamed;

import android.util.Log;

/**
 * The app's logger: a tag, and messages written to the Android log under it.
 */
public final class AppLog {
    public static final AppLog DEFAULT = new AppLog("Fiber");
    public static final AppLog tree = DEFAULT;

    public final String tag;

    public AppLog(String tag) {
        this.tag = tag;
    }

    public static AppLog tag(String tag) {
        return new AppLog(tag);
    }

    public void log(String message, Object... args) {
        // Formatting runs only when args are given, so a message with a literal % and no args is
        // logged as it is.
        Log.d(tag, args.length == 0 ? message : String.format(message, args));
    }

    public void debug(String message) {
        Log.d(tag, message);
    }

    public void info(String message) {
        Log.i(tag, message);
    }

    public void error(Throwable error, String message) {
        Log.e(tag, message, error);
    }
}
