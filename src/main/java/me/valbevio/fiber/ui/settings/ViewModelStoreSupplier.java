/*
 * Supplier of a view model store. Each invoke asks the owner producer for its current owner and
 * returns that owner's store. A result that is not a ViewModelStoreOwner throws
 * ClassCastException, and a null store throws NullPointerException from the check.
 */
package me.valbevio.fiber.ui.settings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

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
        Intrinsics.checkNotNullExpressionValue(store, "ownerProducer().viewModelStore");
        return store;
    }
}
