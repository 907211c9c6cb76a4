package dmservice.aidl;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of IGeneralCtrlAidl: forwards each call through the remote binder
 * When the remote side does not handle a code, the default implementation registered with
 * GeneralCtrlStub is used.
 */
public final class GeneralCtrlProxy implements IGeneralCtrlAidl {
    private static final String DESCRIPTOR = "com.drametix.dmservice.IGeneralCtrlAidl";

    public static IGeneralCtrlAidl defaultImpl;
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public String getInterfaceDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public Bundle getDeviceSerialNumber() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (!remote.transact(1, _data, _reply, 0) && GeneralCtrlStub.getDefaultImpl() != null) {
                return GeneralCtrlStub.getDefaultImpl().getDeviceSerialNumber();
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle getDeviceBuildNumber() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (!remote.transact(2, _data, _reply, 0) && GeneralCtrlStub.getDefaultImpl() != null) {
                return GeneralCtrlStub.getDefaultImpl().getDeviceBuildNumber();
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle setLanguage(String language) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(language);
            if (!remote.transact(3, _data, _reply, 0) && GeneralCtrlStub.getDefaultImpl() != null) {
                return GeneralCtrlStub.getDefaultImpl().setLanguage(language);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle setImeCurrentKeyboard(String imeKeyboard) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(imeKeyboard);
            if (!remote.transact(4, _data, _reply, 0) && GeneralCtrlStub.getDefaultImpl() != null) {
                return GeneralCtrlStub.getDefaultImpl().setImeCurrentKeyboard(imeKeyboard);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle getIMEI(int simSlot) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(simSlot);
            if (!remote.transact(5, _data, _reply, 0) && GeneralCtrlStub.getDefaultImpl() != null) {
                return GeneralCtrlStub.getDefaultImpl().getIMEI(simSlot);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle getIMSI(int simSlot) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(simSlot);
            if (!remote.transact(6, _data, _reply, 0) && GeneralCtrlStub.getDefaultImpl() != null) {
                return GeneralCtrlStub.getDefaultImpl().getIMSI(simSlot);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle getNetworkInformation(String interfaceName) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(interfaceName);
            if (!remote.transact(7, _data, _reply, 0) && GeneralCtrlStub.getDefaultImpl() != null) {
                return GeneralCtrlStub.getDefaultImpl().getNetworkInformation(interfaceName);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public String runSysCmd(String command) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(command);
            if (!remote.transact(8, _data, _reply, 0) && GeneralCtrlStub.getDefaultImpl() != null) {
                return GeneralCtrlStub.getDefaultImpl().runSysCmd(command);
            }
            _reply.readException();
            return _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
