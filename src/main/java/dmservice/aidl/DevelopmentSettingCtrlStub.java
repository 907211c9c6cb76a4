package dmservice.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Server-side base for DevelopmentSettingCtrl; subclasses implement its methods.
 * The transaction codes and parcel layouts are those that DevelopmentSettingCtrlProxy sends.
 */
public abstract class DevelopmentSettingCtrlStub extends Binder implements DevelopmentSettingCtrl {
    static final String DESCRIPTOR = "com.drametix.dmservice.IDevelopmentSettingCtrlAidl";

    public DevelopmentSettingCtrlStub() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public static DevelopmentSettingCtrl asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
        if (queryLocalInterface instanceof DevelopmentSettingCtrl) {
            return (DevelopmentSettingCtrl) queryLocalInterface;
        }
        DevelopmentSettingCtrlProxy proxy = new DevelopmentSettingCtrlProxy();
        proxy.binder = iBinder;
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
                String _arg0 = data.readString();
                boolean _arg1 = data.readInt() != 0;
                Bundle _result = setGenericItem(_arg0, _arg1);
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

    public static boolean setDefaultImpl(DevelopmentSettingCtrl impl) {
        if (DevelopmentSettingCtrlProxy.defaultImpl != null) {
            throw new IllegalStateException("setDefaultImpl() called twice");
        }
        if (impl == null) {
            return false;
        }
        DevelopmentSettingCtrlProxy.defaultImpl = impl;
        return true;
    }

    public static DevelopmentSettingCtrl getDefaultImpl() {
        return DevelopmentSettingCtrlProxy.defaultImpl;
    }
}
