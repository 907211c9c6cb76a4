package dmservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Server-side base for KeyremapCtrl; subclasses implement its methods.
 * The transaction codes and parcel layouts are those that KeyremapCtrlProxy sends.
 */
public abstract class KeyremapCtrlStub extends Binder implements KeyremapCtrl {
    static final String DESCRIPTOR = "com.drametix.dmservice.IKeyremapCtrlAidl";

    public KeyremapCtrlStub() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public static KeyremapCtrl asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
        if (queryLocalInterface instanceof KeyremapCtrl) {
            return (KeyremapCtrl) queryLocalInterface;
        }
        KeyremapCtrlProxy proxy = new KeyremapCtrlProxy();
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
                String _arg0 = data.readString();
                exportSettings(_arg0);
                reply.writeNoException();
                return true;
            }
            case 2: {
                String _arg0 = data.readString();
                importSettings(_arg0);
                reply.writeNoException();
                return true;
            }
            case 3: {
                resetSettings();
                reply.writeNoException();
                return true;
            }
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

    public static boolean setDefaultImpl(KeyremapCtrl impl) {
        if (KeyremapCtrlProxy.defaultImpl != null) {
            throw new IllegalStateException("setDefaultImpl() called twice");
        }
        if (impl == null) {
            return false;
        }
        KeyremapCtrlProxy.defaultImpl = impl;
        return true;
    }

    public static KeyremapCtrl getDefaultImpl() {
        return KeyremapCtrlProxy.defaultImpl;
    }
}
