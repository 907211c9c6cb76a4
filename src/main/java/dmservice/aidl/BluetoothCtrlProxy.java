package dmservice.aidl;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of IBluetoothCtrlAidl: forwards each call through the remote binder
 * When the remote side does not handle a code, the default implementation registered with
 * BluetoothCtrlStub is used.
 */
public final class BluetoothCtrlProxy implements IBluetoothCtrlAidl {
    private static final String DESCRIPTOR = "com.drametix.dmservice.IBluetoothCtrlAidl";

    public static IBluetoothCtrlAidl defaultImpl;
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public String getInterfaceDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public Bundle getBluetoothMacAddress() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (!remote.transact(1, _data, _reply, 0) && BluetoothCtrlStub.getDefaultImpl() != null) {
                return BluetoothCtrlStub.getDefaultImpl().getBluetoothMacAddress();
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle getBluetoothConnectStatus() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (!remote.transact(2, _data, _reply, 0) && BluetoothCtrlStub.getDefaultImpl() != null) {
                return BluetoothCtrlStub.getDefaultImpl().getBluetoothConnectStatus();
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle getBluetoothVersion() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (!remote.transact(3, _data, _reply, 0) && BluetoothCtrlStub.getDefaultImpl() != null) {
                return BluetoothCtrlStub.getDefaultImpl().getBluetoothVersion();
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle getActiveBluetoothProfile() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (!remote.transact(4, _data, _reply, 0) && BluetoothCtrlStub.getDefaultImpl() != null) {
                return BluetoothCtrlStub.getDefaultImpl().getActiveBluetoothProfile();
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle enableBluetooth(boolean enabled) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(enabled ? 1 : 0);
            if (!remote.transact(5, _data, _reply, 0) && BluetoothCtrlStub.getDefaultImpl() != null) {
                return BluetoothCtrlStub.getDefaultImpl().enableBluetooth(enabled);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle setScanMode(int mode) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(mode);
            if (!remote.transact(6, _data, _reply, 0) && BluetoothCtrlStub.getDefaultImpl() != null) {
                return BluetoothCtrlStub.getDefaultImpl().setScanMode(mode);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle setBluetoothName(String name) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(name);
            if (!remote.transact(7, _data, _reply, 0) && BluetoothCtrlStub.getDefaultImpl() != null) {
                return BluetoothCtrlStub.getDefaultImpl().setBluetoothName(name);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
