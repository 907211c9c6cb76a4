package dmservice.aidl;

import aidl.IKeypadCtrl;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of IKeypadCtrl: forwards each call through the remote binder
 * When the remote side does not handle a code, the default implementation registered with
 * KeypadCtrlStub is used.
 */
public final class KeypadCtrlProxy implements IKeypadCtrl {
    private static final String DESCRIPTOR = "com.drametix.dmservice.IKeypadCtrlAidl";

    public static IKeypadCtrl defaultImpl;
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public String getInterfaceDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public Bundle getAlphaKey() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (!remote.transact(1, _data, _reply, 0) && KeypadCtrlStub.getDefaultImpl() != null) {
                return KeypadCtrlStub.getDefaultImpl().getAlphaKey();
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle getAlphaMode() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (!remote.transact(2, _data, _reply, 0) && KeypadCtrlStub.getDefaultImpl() != null) {
                return KeypadCtrlStub.getDefaultImpl().getAlphaMode();
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle getBacklight() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (!remote.transact(3, _data, _reply, 0) && KeypadCtrlStub.getDefaultImpl() != null) {
                return KeypadCtrlStub.getDefaultImpl().getBacklight();
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle getFunctionKey() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (!remote.transact(4, _data, _reply, 0) && KeypadCtrlStub.getDefaultImpl() != null) {
                return KeypadCtrlStub.getDefaultImpl().getFunctionKey();
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle getFunctionMode() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (!remote.transact(5, _data, _reply, 0) && KeypadCtrlStub.getDefaultImpl() != null) {
                return KeypadCtrlStub.getDefaultImpl().getFunctionMode();
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle getMode() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (!remote.transact(6, _data, _reply, 0) && KeypadCtrlStub.getDefaultImpl() != null) {
                return KeypadCtrlStub.getDefaultImpl().getMode();
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle getSound() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (!remote.transact(7, _data, _reply, 0) && KeypadCtrlStub.getDefaultImpl() != null) {
                return KeypadCtrlStub.getDefaultImpl().getSound();
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle getVibration() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (!remote.transact(8, _data, _reply, 0) && KeypadCtrlStub.getDefaultImpl() != null) {
                return KeypadCtrlStub.getDefaultImpl().getVibration();
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle setAlphaKey(boolean enable) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(enable ? 1 : 0);
            if (!remote.transact(9, _data, _reply, 0) && KeypadCtrlStub.getDefaultImpl() != null) {
                return KeypadCtrlStub.getDefaultImpl().setAlphaKey(enable);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle setAlphaMode(boolean enable) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(enable ? 1 : 0);
            if (!remote.transact(10, _data, _reply, 0) && KeypadCtrlStub.getDefaultImpl() != null) {
                return KeypadCtrlStub.getDefaultImpl().setAlphaMode(enable);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle setBacklight(boolean enable) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(enable ? 1 : 0);
            if (!remote.transact(11, _data, _reply, 0) && KeypadCtrlStub.getDefaultImpl() != null) {
                return KeypadCtrlStub.getDefaultImpl().setBacklight(enable);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle setFunctionKey(boolean enable) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(enable ? 1 : 0);
            if (!remote.transact(12, _data, _reply, 0) && KeypadCtrlStub.getDefaultImpl() != null) {
                return KeypadCtrlStub.getDefaultImpl().setFunctionKey(enable);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle setFunctionMode(boolean enable) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(enable ? 1 : 0);
            if (!remote.transact(13, _data, _reply, 0) && KeypadCtrlStub.getDefaultImpl() != null) {
                return KeypadCtrlStub.getDefaultImpl().setFunctionMode(enable);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle setMode(int mode) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(mode);
            if (!remote.transact(14, _data, _reply, 0) && KeypadCtrlStub.getDefaultImpl() != null) {
                return KeypadCtrlStub.getDefaultImpl().setMode(mode);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle setSound(boolean enable) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(enable ? 1 : 0);
            if (!remote.transact(15, _data, _reply, 0) && KeypadCtrlStub.getDefaultImpl() != null) {
                return KeypadCtrlStub.getDefaultImpl().setSound(enable);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle setVibration(boolean enable) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(enable ? 1 : 0);
            if (!remote.transact(16, _data, _reply, 0) && KeypadCtrlStub.getDefaultImpl() != null) {
                return KeypadCtrlStub.getDefaultImpl().setVibration(enable);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
