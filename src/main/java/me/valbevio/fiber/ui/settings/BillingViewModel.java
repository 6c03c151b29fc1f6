/*
 * View model that holds the billing service and the purchases stream taken from it at
 * construction. SettingsFragment observes purchases through it and reaches the service's client
 * connection. A null service throws NullPointerException from the parameter check.
 */
package me.valbevio.fiber.ui.settings;

import com.android.billingclient.api.Purchase;

import java.util.List;

import me.valbevio.fiber.core.billing.BillingService;

import kotlin.jvm.internal.Intrinsics;
import unnamed.StateSubject;
import androidx.lifecycle.ViewModel;

public final class BillingViewModel extends ViewModel {

    public final BillingService billingService;
    public final StateSubject<List<Purchase>> purchases;


    public BillingViewModel(BillingService billingService) {
        super();
        Intrinsics.checkNotNullParameter(billingService, "billingService");
        this.billingService = billingService;
        this.purchases = billingService.purchases;
    }

}
