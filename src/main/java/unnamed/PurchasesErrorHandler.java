/*
 * The handler keeps no state, so the single INSTANCE can serve every subscription. Each throwable
 * is logged with a fixed message under the Settings tag and is not rethrown.
 */
package unnamed;

import io.reactivex.functions.Consumer;

/**
 * Logs an error of the purchases stream.
 */
public final class PurchasesErrorHandler implements Consumer<Throwable> {
    public static final PurchasesErrorHandler INSTANCE = new PurchasesErrorHandler();

    @Override
    public void accept(Throwable error) {
        AppLog.tag("Settings").error(error, "Purchases failed");
    }
}
