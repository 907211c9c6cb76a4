/*
 * Client side of the NFC call: setNfcAdapter packs the token and the flag into a pooled parcel,
 * sends transaction 1 through the remote binder and unpacks the Bundle reply.
 */
package dmservice.aidl;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class NfcCtrlProxy implements NfcCtrl {
    /**
     * Shared fallback slot, written through NfcCtrlStub.setDefaultImpl and read through
     * getDefaultImpl.
     */
    public static NfcCtrl defaultImpl;
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    public String getInterfaceDescriptor() {
        return NfcCtrlStub.DESCRIPTOR;
    }

    @Override
    public Bundle setNfcAdapter(boolean enabled) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(NfcCtrlStub.DESCRIPTOR);
            // The boolean travels as an int, 1 for true and 0 for false; the stub turns it back
            // into a boolean by testing for nonzero.
            _data.writeInt(enabled ? 1 : 0);
            // Fall back to the registered default implementation if the remote side does not handle the call
            if (!this.remote.transact(1, _data, _reply, 0) && NfcCtrlStub.getDefaultImpl() != null) {
                return NfcCtrlStub.getDefaultImpl().setNfcAdapter(enabled);
            }
            _reply.readException();
            // A leading 0 means the service returned null; any other value means a Bundle follows
            // in the reply.
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            // Both parcels come from a pool and are recycled on every path, including when
            // readException throws.
            _reply.recycle();
            _data.recycle();
        }
    }
}
