package dmiservice.aidl;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of ILockscreenAidl: forwards each call through the remote binder
 * When the remote side does not handle a code, the default implementation registered with
 * LockscreenStub is used.
 */
public final class LockscreenProxy implements ILockscreenAidl {
    private static final String DESCRIPTOR = "com.drametix.dmiservice.ILockscreenAidl";

    public static ILockscreenAidl defaultImpl;
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public String getInterfaceDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public Bundle LockscreenGetType() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (!remote.transact(1, _data, _reply, 0) && LockscreenStub.getDefaultImpl() != null) {
                return LockscreenStub.getDefaultImpl().LockscreenGetType();
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle LockscreenSetType(String newType, String newCredential, String curType, String curCredential) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(newType);
            _data.writeString(newCredential);
            _data.writeString(curType);
            _data.writeString(curCredential);
            if (!remote.transact(2, _data, _reply, 0) && LockscreenStub.getDefaultImpl() != null) {
                return LockscreenStub.getDefaultImpl().LockscreenSetType(newType, newCredential, curType, curCredential);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
