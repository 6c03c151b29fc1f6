package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of a remote interface: parcels start with its descriptor and go to the binder with
 * the given transaction flags.
 */
public abstract class BaseProxy {
    public final IBinder binder;
    public final String descriptor;
    public final int flags;

    public BaseProxy(IBinder binder, String descriptor, int flags) {
        this.binder = binder;
        this.descriptor = descriptor;
        this.flags = flags;
    }

    public final Parcel obtainParcel() {
        Parcel parcel = Parcel.obtain();
        // Every parcel starts with the descriptor so the receiving side can check it is the
        // interface it expects.
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    public final void transact(int code, Parcel data) {
        try {
            binder.transact(code, data, null, flags);
        } catch (RemoteException e) {
            throw e.rethrowAsRuntimeException();
        } finally {
            // The data parcel is recycled even on failure, so callers must not touch it after
            // transact.
            data.recycle();
        }
    }
}
