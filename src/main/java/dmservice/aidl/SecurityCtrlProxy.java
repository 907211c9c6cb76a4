package dmservice.aidl;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of SecurityCtrl: forwards each call through the remote binder
 * When the remote side does not handle a code, the default implementation registered with
 * SecurityCtrlStub is used.
 */
public final class SecurityCtrlProxy implements SecurityCtrl {
    private static final String DESCRIPTOR = "com.drametix.dmservice.ISecurityCtrlAidl";

    public static SecurityCtrl defaultImpl;
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public String getInterfaceDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public Bundle setAdbDebugging(boolean enabled) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(enabled ? 1 : 0);
            if (!remote.transact(1, _data, _reply, 0) && SecurityCtrlStub.getDefaultImpl() != null) {
                return SecurityCtrlStub.getDefaultImpl().setAdbDebugging(enabled);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
