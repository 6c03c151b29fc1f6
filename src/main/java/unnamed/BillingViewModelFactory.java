/*
 * Acts as builder, component and entry point at once: savedStateHandle and build both return this
 * same object, and getHiltViewModelMap maps BillingViewModel's class name to a provider that makes
 * a BillingViewModel around the shared BillingService.
 */
package unnamed;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

import me.valbevio.fiber.core.billing.BillingService;
import me.valbevio.fiber.ui.settings.BillingViewModel;

/**
 * The view-model component Hilt's factory asks for: it builds BillingViewModel with the app's
 * BillingService.
 */
public final class BillingViewModelFactory implements ViewModelComponentBuilder, ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    public final BillingService billingService;

    public BillingViewModelFactory(BillingService billingService) {
        this.billingService = billingService;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        return this;
    }

    @Override
    public ViewModelComponent build() {
        return this;
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
        // The map holds one entry, so only BillingViewModel can be built through this component,
        // and each call of the provider makes a new instance.
        return Collections.singletonMap(BillingViewModel.class.getName(), () -> new BillingViewModel(billingService));
    }
}
