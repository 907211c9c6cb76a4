package dmservice.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of KeyremapCtrl: forwards each call through the remote binder
 * When the remote side does not handle a code, the default implementation registered with
 * KeyremapCtrlStub is used.
 */
public final class KeyremapCtrlProxy implements KeyremapCtrl {
    private static final String DESCRIPTOR = "com.drametix.dmservice.IKeyremapCtrlAidl";

    public static KeyremapCtrl defaultImpl;
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public String getInterfaceDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public void exportSettings(String filePath) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(filePath);
            if (!remote.transact(1, _data, _reply, 0) && KeyremapCtrlStub.getDefaultImpl() != null) {
                KeyremapCtrlStub.getDefaultImpl().exportSettings(filePath);
                return;
            }
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void importSettings(String filePath) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(filePath);
            if (!remote.transact(2, _data, _reply, 0) && KeyremapCtrlStub.getDefaultImpl() != null) {
                KeyremapCtrlStub.getDefaultImpl().importSettings(filePath);
                return;
            }
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void resetSettings() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (!remote.transact(3, _data, _reply, 0) && KeyremapCtrlStub.getDefaultImpl() != null) {
                KeyremapCtrlStub.getDefaultImpl().resetSettings();
                return;
            }
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
