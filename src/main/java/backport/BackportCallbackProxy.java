package backport;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of the callback; it forwards calls to a binder that may live in another process.
 */
public final class BackportCallbackProxy implements BackportCallback {

    public IBinder binder;

    @Override
    public IBinder asBinder() {
        return binder;
    }

    public String getInterfaceDescriptor() {
        return BackportCallback.DESCRIPTOR;
    }

    @Override
    public void onIsPermissionRevocationEnabledForAppResult(boolean z, boolean z2) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            obtain.writeInterfaceToken(BackportCallback.DESCRIPTOR);
            obtain.writeInt(z ? 1 : 0);
            obtain.writeInt(z2 ? 1 : 0);
            // The call is one-way, so it returns without waiting and no reply parcel is used. Both
            // flags travel as 1/0 ints in the order the stub reads them.
            binder.transact(IBinder.FIRST_CALL_TRANSACTION, obtain, null, IBinder.FLAG_ONEWAY);
        } finally {
            obtain.recycle();
        }
    }
}
