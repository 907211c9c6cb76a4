package dmservice.aidl;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of MemoryStorageCtrl: forwards each call through the remote binder
 * When the remote side does not handle a code, the default implementation registered with
 * MemoryStorageCtrlStub is used.
 */
public final class MemoryStorageCtrlProxy implements MemoryStorageCtrl {
    private static final String DESCRIPTOR = "com.drametix.dmservice.IMemoryStorageCtrlAidl";

    public static MemoryStorageCtrl defaultImpl;
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public String getInterfaceDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public Bundle getTotalRAMSize() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (!remote.transact(1, _data, _reply, 0) && MemoryStorageCtrlStub.getDefaultImpl() != null) {
                return MemoryStorageCtrlStub.getDefaultImpl().getTotalRAMSize();
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle getAvailableRAMSize() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (!remote.transact(2, _data, _reply, 0) && MemoryStorageCtrlStub.getDefaultImpl() != null) {
                return MemoryStorageCtrlStub.getDefaultImpl().getAvailableRAMSize();
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle getTotalInternalStorageSize() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (!remote.transact(3, _data, _reply, 0) && MemoryStorageCtrlStub.getDefaultImpl() != null) {
                return MemoryStorageCtrlStub.getDefaultImpl().getTotalInternalStorageSize();
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle getAvailableInternalStorageSize() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (!remote.transact(4, _data, _reply, 0) && MemoryStorageCtrlStub.getDefaultImpl() != null) {
                return MemoryStorageCtrlStub.getDefaultImpl().getAvailableInternalStorageSize();
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle getTotalExternalStorageSize() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (!remote.transact(5, _data, _reply, 0) && MemoryStorageCtrlStub.getDefaultImpl() != null) {
                return MemoryStorageCtrlStub.getDefaultImpl().getTotalExternalStorageSize();
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle getAvailableExternalStorageSize() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (!remote.transact(6, _data, _reply, 0) && MemoryStorageCtrlStub.getDefaultImpl() != null) {
                return MemoryStorageCtrlStub.getDefaultImpl().getAvailableExternalStorageSize();
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle getAvailableFlashSize() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (!remote.transact(7, _data, _reply, 0) && MemoryStorageCtrlStub.getDefaultImpl() != null) {
                return MemoryStorageCtrlStub.getDefaultImpl().getAvailableFlashSize();
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle getTotalFlashSize() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (!remote.transact(8, _data, _reply, 0) && MemoryStorageCtrlStub.getDefaultImpl() != null) {
                return MemoryStorageCtrlStub.getDefaultImpl().getTotalFlashSize();
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
