package dmservice.aidl;

import aidl.IScannerCtrl;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of IScannerCtrl: forwards each call through the remote binder
 * When the remote side does not handle a code, the default implementation registered with
 * ScannerCtrlStub is used.
 */
public final class ScannerCtrlProxy implements IScannerCtrl {
    private static final String DESCRIPTOR = "com.drametix.dmservice.IScannerCtrlAidl";

    public static IScannerCtrl defaultImpl;
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public String getInterfaceDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public Bundle exportSettings(String folderPath) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(folderPath);
            if (!remote.transact(1, _data, _reply, 0) && ScannerCtrlStub.getDefaultImpl() != null) {
                return ScannerCtrlStub.getDefaultImpl().exportSettings(folderPath);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle importSettings(String folderPath) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(folderPath);
            if (!remote.transact(2, _data, _reply, 0) && ScannerCtrlStub.getDefaultImpl() != null) {
                return ScannerCtrlStub.getDefaultImpl().importSettings(folderPath);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle exportEaSeriesSettings(String filePath) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(filePath);
            if (!remote.transact(3, _data, _reply, 0) && ScannerCtrlStub.getDefaultImpl() != null) {
                return ScannerCtrlStub.getDefaultImpl().exportEaSeriesSettings(filePath);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle importEaSeriesSettings(String filePath) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(filePath);
            if (!remote.transact(4, _data, _reply, 0) && ScannerCtrlStub.getDefaultImpl() != null) {
                return ScannerCtrlStub.getDefaultImpl().importEaSeriesSettings(filePath);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
