/*
 * Receiving side of the service interface: a subclass implements the request, and onTransact
 * unpacks incoming calls for it. asInterface gives the local object in the same process and a
 * proxy around a remote binder. Each request carries a callback binder, which is rebuilt into a
 * callback object before the handler runs.
 */
package backport;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BackportServiceStub extends Binder implements BackportService {

    public BackportServiceStub() {
        attachInterface(this, BackportService.DESCRIPTOR);
    }

    public static BackportService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iInterface = binder.queryLocalInterface(BackportService.DESCRIPTOR);
        if (iInterface == null || !(iInterface instanceof BackportService)) {
            BackportServiceProxy proxy = new BackportServiceProxy();
            proxy.binder = binder;
            return proxy;
        }
        return (BackportService) iInterface;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public abstract void isPermissionRevocationEnabledForApp(BackportCallback iUnusedAppRestrictionsBackportCallback);

    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        String descriptor = BackportService.DESCRIPTOR;
        // Every call in the user code range must begin with this descriptor token;
        // enforceInterface throws otherwise.
        if (i >= FIRST_CALL_TRANSACTION && i <= LAST_CALL_TRANSACTION) {
            parcel.enforceInterface(descriptor);
        }
        if (i == INTERFACE_TRANSACTION) {
            parcel2.writeString(descriptor);
            return true;
        } else if (i != FIRST_CALL_TRANSACTION) {
            return super.onTransact(i, parcel, parcel2, i2);
        } else {
            // The callback binder is wrapped through the callback stub, so a local callback is
            // called directly and a remote one through its proxy; a null binder yields a null
            // callback.
            isPermissionRevocationEnabledForApp(BackportCallbackStub.asInterface(parcel.readStrongBinder()));
            return true;
        }
    }
}
