/*
 * One consumer class serves two settings streams, and kind picks which. With kind 0 the value is a
 * Result whose success holds billing flow parameters, which are launched against the fragment's
 * activity. A failed Result and a launch whose response code is not OK both end in a long toast
 * that names the reason. With any other kind the value is a list of purchases.
 */
package unnamed;

import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

import io.reactivex.functions.Consumer;
import me.valbevio.fiber.R;
import me.valbevio.fiber.ui.settings.SettingsFragment;

/**
 * Kind 0 launches the donation's billing flow, or tells the user why it cannot; kind 1 thanks the
 * user for a completed purchase.
 */
public final class SettingsFragmentConsumer implements Consumer<Object> {
    public final SettingsFragment fragment;
    /**
     * Picks the branch in accept: 0 expects a Result, and any other value expects a List of
     * Purchase. A value of the wrong type throws ClassCastException.
     */
    public final int kind;

    public SettingsFragmentConsumer(SettingsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        if (kind == 0) {
            String reason;
            if (value instanceof Result.Success) {
                BillingFlowParams params = (BillingFlowParams) ((Result.Success<?>) value).getValue();
                BillingResult launched = fragment.billingService.client.launchBillingFlow(fragment.requireActivity(), params);
                // A launch that returns OK ends here with no toast.
                if (launched.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    return;
                }
                // A launch that is not OK uses the billing result's debug message as the reason
                // shown in the toast.
                reason = launched.getDebugMessage();
            } else {
                // String.valueOf turns a null exception message into the text "null" instead of
                // throwing.
                reason = String.valueOf(((Result.Failure) value).getException().getMessage());
            }
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.donate_failed, reason), Toast.LENGTH_LONG).show();
        } else {
            // Purchases in any state other than PURCHASED are skipped. The loop returns after the
            // first completed one, so several completed purchases still give one toast, and an
            // empty list gives none.
            for (Purchase purchase : (List<Purchase>) value) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    Toast.makeText(fragment.requireContext(), R.string.donate_thanks, Toast.LENGTH_LONG).show();
                    return;
                }
            }
        }
    }
}
