package me.valbevio.fiber.ui.settings;

import unnamed.Function0;
import unnamed.Intrinsics;
import unnamed.Lambda;
import unnamed.ViewModelStore;
import unnamed.ViewModelStoreOwner;

/**
 * Gives the ViewModelStore of the owner that the producer returns; that owner must be a
 * ViewModelStoreOwner.
 */
public final class ViewModelStoreSupplier  extends Lambda implements Function0 {
    public final Function0 ownerProducer;
    public ViewModelStoreSupplier (Function0 ownerProducer){
        super(0);
        this.ownerProducer = ownerProducer;
    }

    @Override
    public Object invoke() {
        Object owner = ownerProducer.invoke();
        ViewModelStore store = ((ViewModelStoreOwner) owner).getViewModelStore();
        Intrinsics.j(store, "ownerProducer().viewModelStore");
        return store;
    }
}
