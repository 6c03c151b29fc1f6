package me.valbevio.fiber.core.billing;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import unnamed.Result;
import unnamed.StateSubject;

/**
 * Google Play billing for the settings screen: it connects a BillingClient when the observed
 * fragment is created and ends it when the fragment is destroyed.
 */
public final class BillingService implements DefaultLifecycleObserver, BillingClientStateListener, PurchasesUpdatedListener {
    /**
     * The latest purchases the store reported; empty until it reports any.
     */
    public final StateSubject<List<Purchase>> purchases = new StateSubject<>(Collections.emptyList());
    /**
     * A BehaviorSubject keeps the latest result, so a subscriber arriving after setup still
     * receives it; take(1) then ends each subscription.
     */
    private final BehaviorSubject<Result<BillingClient>> connection = BehaviorSubject.create();
    /**
     * The connected client, or the failure to connect, once for each subscriber; delivered on the
     * IO scheduler, so what follows may wait for the store.
     */
    public final Observable<Result<BillingClient>> clientConnection = connection.take(1).observeOn(Schedulers.io());
    /**
     * The client of the fragment shown; null before it is created and after it is destroyed.
     */
    public BillingClient client;

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // The owner must be a Fragment, or the cast fails.
        client = BillingClient.newBuilder(((Fragment) owner).requireContext()).setListener(this).enablePendingPurchases().build();
        // Setup finishes later in onBillingSetupFinished; until then subscribers get whatever
        // result the subject last held, such as the failure from a previous destroy.
        client.startConnection(this);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Expects onCreate to have set client.
        client.endConnection();
        client = null;
        // Emitted after the client is cleared, so later subscribers get a failure instead of the
        // ended client.
        connection.onNext(new Result.Failure(new IllegalStateException("The billing client has ended.")));
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult result) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            connection.onNext(new Result.Success<>(client));
        } else {
            connection.onNext(new Result.Failure(new IllegalStateException(result.getDebugMessage())));
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // A disconnect is reported as a failure; nothing here reconnects.
        connection.onNext(new Result.Failure(new IllegalStateException("The billing service disconnected.")));
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult result, List<Purchase> purchases) {
        // Failed or cancelled updates, and a null list, leave the last reported purchases in
        // place.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            this.purchases.onNext(purchases);
        }
    }
}
