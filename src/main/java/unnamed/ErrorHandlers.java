package unnamed;

import io.reactivex.functions.Consumer;

/**
 * The consumer only logs. It never rethrows the error it gets.
 */
public final class ErrorHandlers {
    /**
     * Logs a stream's error and goes on.
     */
    public static final Consumer<Throwable> LOG = error -> AppLog.DEFAULT.error(error, "Stream failed");
}
