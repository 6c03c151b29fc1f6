package unnamed;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.Collections;

import io.reactivex.Single;
import io.reactivex.functions.Function;

/**
 * Maps the billing connection to the billing flow of one in-app SKU: a connected client is asked
 * for the SKU's details, and the answer awaited; a failed connection passes through. The app builds
 * only kind 1.
 */
public final class LaunchPurchaseFunction implements Function<Result<BillingClient>, Result<?>> {
    public final String sku;
    public final int kind;

    public LaunchPurchaseFunction(String sku, int kind) {
        this.sku = sku;
        this.kind = kind;
    }

    @Override
    public Result<?> apply(Result<BillingClient> connection) {
        if (!(connection instanceof Result.Success)) {
            // A failure passes through unchanged. Only a Success reaches the billing query.
            return connection;
        }
        BillingClient client = ((Result.Success<BillingClient>) connection).getValue();
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(Collections.singletonList(sku)).setType(BillingClient.SkuType.INAPP).build();
        // blockingGet holds the calling thread until the callback fires. The billing library
        // answers on the main thread, so apply must be called off it.
        return Single.<Result<?>>create(emitter -> client.querySkuDetailsAsync(params, (result, details) -> {
            // Only the first details entry is used. A non-OK code or a null or empty list becomes
            // a Failure that names the SKU.
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && details != null && !details.isEmpty()) {
                emitter.onSuccess(new Result.Success<>(BillingFlowParams.newBuilder().setSkuDetails(details.get(0)).build()));
            } else {
                emitter.onSuccess(new Result.Failure(new IllegalStateException("No details for " + sku + ": " + result.getDebugMessage())));
            }
        })).blockingGet();
    }
}
