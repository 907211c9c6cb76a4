/*
 * Receives the binder call that switches ADB debugging and passes it to a subclass's
 * setAdbDebugging. asInterface returns the local object in-process, or wraps any other binder in a
 * SecurityCtrlProxy. onTransact answers code 1 with a no-exception marker, then 1 and the Bundle
 * or 0 for null. It answers INTERFACE_TRANSACTION with the descriptor. The fallback lives in a
 * static field of SecurityCtrlProxy and is set at most once.
 */
package dmservice.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public abstract class SecurityCtrlStub extends Binder implements SecurityCtrl {
    @Override
    public IBinder asBinder() {
        return this;
    }

    public SecurityCtrlStub() {
        attachInterface(this, "com.drametix.dmservice.ISecurityCtrlAidl");
    }

    public static SecurityCtrl asInterface(IBinder iBinder) {
        SecurityCtrl securityCtrl;
        SecurityCtrlProxy securityCtrlProxy;
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.drametix.dmservice.ISecurityCtrlAidl");
        if (queryLocalInterface == null || !(queryLocalInterface instanceof SecurityCtrl)) {
            securityCtrlProxy = new SecurityCtrlProxy();
            securityCtrlProxy.remote = iBinder;
            securityCtrl = securityCtrlProxy;
        } else {
            securityCtrl = (SecurityCtrl) queryLocalInterface;
        }
        return securityCtrl;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Code 1 is the only call. INTERFACE_TRANSACTION is checked next, and every other code
        // falls to Binder.onTransact.
        if (code != 1) {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString("com.drametix.dmservice.ISecurityCtrlAidl");
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface("com.drametix.dmservice.ISecurityCtrlAidl");
        // The flag travels as an int, so any nonzero value, such as 1 or -1, enables debugging.
        Bundle adbDebugging = setAdbDebugging(data.readInt() != 0);
        reply.writeNoException();
        if (adbDebugging != null) {
            reply.writeInt(1);
            adbDebugging.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        } else {
            reply.writeInt(0);
        }
        return true;
    }

    public static SecurityCtrl getDefaultImpl() {
        return SecurityCtrlProxy.defaultImpl;
    }

    /**
     * Throws once a fallback exists, even for a null argument; a first call with null returns
     * false and leaves the field empty.
     */
    public static boolean setDefaultImpl(SecurityCtrl securityCtrl) {
        if (SecurityCtrlProxy.defaultImpl != null) {
            throw new IllegalStateException("setDefaultImpl() called twice");
        }
        if (securityCtrl == null) {
            return false;
        }
        SecurityCtrlProxy.defaultImpl = securityCtrl;
        return true;
    }

    @Override
    public abstract Bundle setAdbDebugging(boolean enabled);
}
