/*
 * Callback that receives a billing result together with the list of SKU details it returned.
 */
package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(final BillingResult result, final List<SkuDetails> skuDetailsList);
}
