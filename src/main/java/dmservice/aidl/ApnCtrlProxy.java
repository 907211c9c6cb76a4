package dmservice.aidl;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of NetworkCtrlAidl: forwards each call through the remote binder
 * When the remote side does not handle a code, the default implementation registered with
 * ApnCtrlStub is used.
 */
public final class ApnCtrlProxy implements NetworkCtrlAidl {
    private static final String DESCRIPTOR = "com.drametix.dmservice.IApnCtrlAidl";

    public static NetworkCtrlAidl defaultImpl;
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public String getInterfaceDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public Bundle ApnAddProfile(String apnData) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(apnData);
            if (!remote.transact(1, _data, _reply, 0) && ApnCtrlStub.getDefaultImpl() != null) {
                return ApnCtrlStub.getDefaultImpl().ApnAddProfile(apnData);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle ApnDeleteAll() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (!remote.transact(2, _data, _reply, 0) && ApnCtrlStub.getDefaultImpl() != null) {
                return ApnCtrlStub.getDefaultImpl().ApnDeleteAll();
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle ApnDeleteProfile(String apnName) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(apnName);
            if (!remote.transact(3, _data, _reply, 0) && ApnCtrlStub.getDefaultImpl() != null) {
                return ApnCtrlStub.getDefaultImpl().ApnDeleteProfile(apnName);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle ApnProfileIsExist(String apnName) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(apnName);
            if (!remote.transact(4, _data, _reply, 0) && ApnCtrlStub.getDefaultImpl() != null) {
                return ApnCtrlStub.getDefaultImpl().ApnProfileIsExist(apnName);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle ApnSetActiveProfile(String apnName) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(apnName);
            if (!remote.transact(5, _data, _reply, 0) && ApnCtrlStub.getDefaultImpl() != null) {
                return ApnCtrlStub.getDefaultImpl().ApnSetActiveProfile(apnName);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle ApnGetProfile(String apnName) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(apnName);
            if (!remote.transact(6, _data, _reply, 0) && ApnCtrlStub.getDefaultImpl() != null) {
                return ApnCtrlStub.getDefaultImpl().ApnGetProfile(apnName);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle ApnGetActivieProfileApnName() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (!remote.transact(7, _data, _reply, 0) && ApnCtrlStub.getDefaultImpl() != null) {
                return ApnCtrlStub.getDefaultImpl().ApnGetActivieProfileApnName();
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle ApnGetNameList() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (!remote.transact(8, _data, _reply, 0) && ApnCtrlStub.getDefaultImpl() != null) {
                return ApnCtrlStub.getDefaultImpl().ApnGetNameList();
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle ApnUpdateProfile(String apnData) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(apnData);
            if (!remote.transact(9, _data, _reply, 0) && ApnCtrlStub.getDefaultImpl() != null) {
                return ApnCtrlStub.getDefaultImpl().ApnUpdateProfile(apnData);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle getSupportNetworkBearers() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (!remote.transact(10, _data, _reply, 0) && ApnCtrlStub.getDefaultImpl() != null) {
                return ApnCtrlStub.getDefaultImpl().getSupportNetworkBearers();
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle getSignalStrength() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (!remote.transact(11, _data, _reply, 0) && ApnCtrlStub.getDefaultImpl() != null) {
                return ApnCtrlStub.getDefaultImpl().getSignalStrength();
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle getDefaultDataSubscriptionId() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (!remote.transact(12, _data, _reply, 0) && ApnCtrlStub.getDefaultImpl() != null) {
                return ApnCtrlStub.getDefaultImpl().getDefaultDataSubscriptionId();
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle getWWANIpAddress() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (!remote.transact(13, _data, _reply, 0) && ApnCtrlStub.getDefaultImpl() != null) {
                return ApnCtrlStub.getDefaultImpl().getWWANIpAddress();
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle getActiveNetworkBearers() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (!remote.transact(14, _data, _reply, 0) && ApnCtrlStub.getDefaultImpl() != null) {
                return ApnCtrlStub.getDefaultImpl().getActiveNetworkBearers();
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle setAirplaneMode(boolean enabled) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(enabled ? 1 : 0);
            if (!remote.transact(15, _data, _reply, 0) && ApnCtrlStub.getDefaultImpl() != null) {
                return ApnCtrlStub.getDefaultImpl().setAirplaneMode(enabled);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
