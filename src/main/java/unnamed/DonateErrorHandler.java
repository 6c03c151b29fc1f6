package unnamed;

import io.reactivex.functions.Consumer;

/**
 * Logs an error of the donation flow.
 */
public final class DonateErrorHandler implements Consumer<Throwable> {
    /**
     * One shared instance is enough because the handler keeps no state.
     */
    public static final DonateErrorHandler INSTANCE = new DonateErrorHandler();

    @Override
    public void accept(Throwable error) {
        AppLog.tag("Settings").error(error, "Donation failed");
    }
}
