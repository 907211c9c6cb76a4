/*
 * Client side of the service interface: it packs the request into a parcel and sends it over a
 * remote binder without waiting for a reply.
 */
package backport;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class BackportServiceProxy implements BackportService {

    /**
     * Must be set before any call; asInterface sets it.
     */
    public IBinder binder;

    @Override
    public IBinder asBinder() {
        return binder;
    }

    public String getInterfaceDescriptor() {
        return BackportService.DESCRIPTOR;
    }

    @Override
    public void isPermissionRevocationEnabledForApp(BackportCallback iUnusedAppRestrictionsBackportCallback) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            obtain.writeInterfaceToken(BackportService.DESCRIPTOR);
            // The callback goes as a binder, so the receiving stub can wrap it again; because the
            // call is one-way, results come only through that callback.
            obtain.writeStrongInterface(iUnusedAppRestrictionsBackportCallback);
            binder.transact(IBinder.FIRST_CALL_TRANSACTION, obtain, null, IBinder.FLAG_ONEWAY);
        } finally {
            obtain.recycle();
        }
    }
}
