package dmservice.aidl;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of SafeModeLockCtrlAidl: forwards each call through the remote binder
 * When the remote side does not handle a code, the default implementation registered with
 * SafeModeLockCtrlStub is used.
 */
public final class SafeModeLockCtrlProxy implements SafeModeLockCtrlAidl {
    private static final String DESCRIPTOR = "com.drametix.dmservice.ISafeModeLockCtrlAidl";

    public static SafeModeLockCtrlAidl defaultImpl;
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public String getInterfaceDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public Bundle getLauncherPackageName() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (!remote.transact(1, _data, _reply, 0) && SafeModeLockCtrlStub.getDefaultImpl() != null) {
                return SafeModeLockCtrlStub.getDefaultImpl().getLauncherPackageName();
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle isSafeModeLockEnabled() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (!remote.transact(2, _data, _reply, 0) && SafeModeLockCtrlStub.getDefaultImpl() != null) {
                return SafeModeLockCtrlStub.getDefaultImpl().isSafeModeLockEnabled();
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
