/*
 * Service-side receiver for the NFC call. Transaction 1 reads a flag, calls the abstract
 * setNfcAdapter and writes its Bundle back, while the interface query returns DESCRIPTOR.
 * asInterface and the default-implementation slot work as in the other stubs, with the slot kept
 * on NfcCtrlProxy.
 */
package dmservice.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public abstract class NfcCtrlStub extends Binder implements NfcCtrl {
    static final String DESCRIPTOR = "com.drametix.dmservice.INfcCtrlAidl";

    @Override
    public android.os.IBinder asBinder() {
        return this;
    }

    public NfcCtrlStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static NfcCtrl asInterface(android.os.IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
        if (queryLocalInterface == null || !(queryLocalInterface instanceof NfcCtrl)) {
            NfcCtrlProxy proxy = new NfcCtrlProxy();
            proxy.remote = iBinder;
            return proxy;
        }
        return (NfcCtrl) queryLocalInterface;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        Bundle _result;
        boolean enabled;
        // Any code other than 1 is either the interface query, answered with DESCRIPTOR, or handed
        // to Binder's own handling.
        if (code != 1) {
            if (code != INTERFACE_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            }
            reply.writeString(DESCRIPTOR);
            return true;
        }
        data.enforceInterface(DESCRIPTOR);
        // Any nonzero int counts as true, so a caller writing 5 still yields true; only 0 gives
        // false.
        if (data.readInt() != 0) {
            enabled = true;
        } else {
            enabled = false;
        }
        _result = setNfcAdapter(enabled);
        reply.writeNoException();
        // This is the same presence flag the proxy reads: 1 then the Bundle, or 0 alone for null.
        if (_result != null) {
            reply.writeInt(1);
            _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        } else {
            reply.writeInt(0);
        }
        return true;
    }

    /**
     * Throws once a fallback is stored, even for a null argument. With the slot empty, null
     * returns false and anything else is stored.
     */
    public static boolean setDefaultImpl(NfcCtrl nfcCtrl) {
        if (NfcCtrlProxy.defaultImpl != null) {
            throw new IllegalStateException("setDefaultImpl() called twice");
        } else if (nfcCtrl == null) {
            return false;
        } else {
            NfcCtrlProxy.defaultImpl = nfcCtrl;
            return true;
        }
    }

    public static NfcCtrl getDefaultImpl() {
        return NfcCtrlProxy.defaultImpl;
    }

    @Override
    public abstract Bundle setNfcAdapter(boolean enabled);
}
