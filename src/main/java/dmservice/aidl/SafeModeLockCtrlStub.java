package dmservice.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Server-side base for SafeModeLockCtrlAidl; subclasses implement its methods.
 * The transaction codes and parcel layouts are those that SafeModeLockCtrlProxy sends.
 */
public abstract class SafeModeLockCtrlStub extends Binder implements SafeModeLockCtrlAidl {
    static final String DESCRIPTOR = "com.drametix.dmservice.ISafeModeLockCtrlAidl";

    public SafeModeLockCtrlStub() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public static SafeModeLockCtrlAidl asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
        if (queryLocalInterface instanceof SafeModeLockCtrlAidl) {
            return (SafeModeLockCtrlAidl) queryLocalInterface;
        }
        SafeModeLockCtrlProxy proxy = new SafeModeLockCtrlProxy();
        proxy.remote = iBinder;
        return proxy;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
            data.enforceInterface(DESCRIPTOR);
        }
        switch (code) {
            case 1: {
                Bundle _result = getLauncherPackageName();
                reply.writeNoException();
                if (_result != null) {
                    reply.writeInt(1);
                    _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case 2: {
                Bundle _result = isSafeModeLockEnabled();
                reply.writeNoException();
                if (_result != null) {
                    reply.writeInt(1);
                    _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

    public static boolean setDefaultImpl(SafeModeLockCtrlAidl impl) {
        if (SafeModeLockCtrlProxy.defaultImpl != null) {
            throw new IllegalStateException("setDefaultImpl() called twice");
        }
        if (impl == null) {
            return false;
        }
        SafeModeLockCtrlProxy.defaultImpl = impl;
        return true;
    }

    public static SafeModeLockCtrlAidl getDefaultImpl() {
        return SafeModeLockCtrlProxy.defaultImpl;
    }
}
