/*
 * Receiving side of the callback interface: a subclass supplies the result method, and the binder
 * dispatches incoming calls to it. asInterface turns any binder into a callable object. It returns
 * the attached local object when the binder lives in this process and wraps a remote binder in a
 * proxy. The constructor must attach the descriptor for that local lookup to work.
 */
package backport;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BackportCallbackStub extends Binder implements BackportCallback {

    public BackportCallbackStub() {
        attachInterface(this, BackportCallback.DESCRIPTOR);
    }

    public static BackportCallback asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // Gives the object attached in the constructor only for a binder in this process;
        // otherwise null, and a proxy is built.
        IInterface iInterface = binder.queryLocalInterface(BackportCallback.DESCRIPTOR);
        if (iInterface == null || !(iInterface instanceof BackportCallback)) {
            BackportCallbackProxy proxy = new BackportCallbackProxy();
            proxy.binder = binder;
            return proxy;
        }
        return (BackportCallback) iInterface;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public abstract void onIsPermissionRevocationEnabledForAppResult(boolean z, boolean z2);

    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        String descriptor = BackportCallback.DESCRIPTOR;
        // Calls in the user code range must start with the descriptor token the proxy writes;
        // enforceInterface throws on a mismatch.
        if (i >= FIRST_CALL_TRANSACTION && i <= LAST_CALL_TRANSACTION) {
            parcel.enforceInterface(descriptor);
        }
        // Interface queries are answered with the descriptor so the other side can check it is
        // talking to this interface.
        if (i == INTERFACE_TRANSACTION) {
            parcel2.writeString(descriptor);
            return true;
        } else if (i != FIRST_CALL_TRANSACTION) {
            return super.onTransact(i, parcel, parcel2, i2);
        } else {
            // Reads the two flags in the order the proxy writes them; any nonzero int is true, and
            // no reply is written.
            onIsPermissionRevocationEnabledForAppResult(parcel.readInt() != 0, parcel.readInt() != 0);
            return true;
        }
    }
}
