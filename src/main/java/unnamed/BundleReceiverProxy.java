/*
 * Binder client proxy for a remote bundle receiver: deliver writes the given Bundle into a parcel
 * obtained from the base proxy and sends it as transaction code 1 over the wrapped IBinder.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class BundleReceiverProxy extends BaseProxy implements BundleReceiver {
    public BundleReceiverProxy(final IBinder binder) {
        super(binder, "com.google.android.gms.measurement.api.internal.IBundleReceiver", 1);
    }

    @Override
    public final void deliver(final Bundle bundle) {
        final Parcel parcel = super.obtainParcel();
        ParcelCodec.writeParcelable(parcel, bundle);
        super.transact(1, parcel);
    }
}
