package dmservice.aidl;

import aidl.IPowerCtrl;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of IPowerCtrl: forwards each call through the remote binder
 * When the remote side does not handle a code, the default implementation registered with
 * PowerCtrlStub is used.
 */
public final class PowerCtrlProxy implements IPowerCtrl {
    private static final String DESCRIPTOR = "com.drametix.dmservice.IPowerCtrlAidl";

    public static IPowerCtrl defaultImpl;
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public String getInterfaceDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public Bundle RunFactoryReset() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (!remote.transact(1, _data, _reply, 0) && PowerCtrlStub.getDefaultImpl() != null) {
                return PowerCtrlStub.getDefaultImpl().RunFactoryReset();
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle RunFactoryResetButKeepESIMs() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (!remote.transact(2, _data, _reply, 0) && PowerCtrlStub.getDefaultImpl() != null) {
                return PowerCtrlStub.getDefaultImpl().RunFactoryResetButKeepESIMs();
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle RunShutdown(boolean onTimer) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(onTimer ? 1 : 0);
            if (!remote.transact(3, _data, _reply, 0) && PowerCtrlStub.getDefaultImpl() != null) {
                return PowerCtrlStub.getDefaultImpl().RunShutdown(onTimer);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle RunReboot() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (!remote.transact(4, _data, _reply, 0) && PowerCtrlStub.getDefaultImpl() != null) {
                return PowerCtrlStub.getDefaultImpl().RunReboot();
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle acquireWakeLock(String packageName, long timeout) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(packageName);
            _data.writeLong(timeout);
            if (!remote.transact(5, _data, _reply, 0) && PowerCtrlStub.getDefaultImpl() != null) {
                return PowerCtrlStub.getDefaultImpl().acquireWakeLock(packageName, timeout);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle releaseWakeLock(String packageName) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(packageName);
            if (!remote.transact(6, _data, _reply, 0) && PowerCtrlStub.getDefaultImpl() != null) {
                return PowerCtrlStub.getDefaultImpl().releaseWakeLock(packageName);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
