/*
 * The handler keeps no state, so its single INSTANCE can be shared. Each error is logged under the
 * VpnNotification tag and is not rethrown.
 */
package unnamed;

import io.reactivex.functions.Consumer;

/**
 * Logs a failure of the notification's figures.
 */
public final class TimerErrorHandler implements Consumer<Throwable> {
    public static final TimerErrorHandler INSTANCE = new TimerErrorHandler();

    @Override
    public void accept(Throwable error) {
        AppLog.tag("VpnNotification").error(error, "Notification update failed");
    }
}
