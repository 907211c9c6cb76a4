package dmservice.aidl;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of BatteryCtrl: forwards each call through the remote binder
 * When the remote side does not handle a code, the default implementation registered with
 * BatteryCtrlStub is used.
 */
public final class BatteryCtrlProxy implements BatteryCtrl {
    private static final String DESCRIPTOR = "com.drametix.dmservice.IBatteryCtrlAidl";

    public static BatteryCtrl defaultImpl;
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public String getInterfaceDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public Bundle getBackupBatteryChargingStatus() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (!remote.transact(1, _data, _reply, 0) && BatteryCtrlStub.getDefaultImpl() != null) {
                return BatteryCtrlStub.getDefaultImpl().getBackupBatteryChargingStatus();
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle getBackupBatteryVoltage() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (!remote.transact(2, _data, _reply, 0) && BatteryCtrlStub.getDefaultImpl() != null) {
                return BatteryCtrlStub.getDefaultImpl().getBackupBatteryVoltage();
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle getBatteryLevel() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (!remote.transact(3, _data, _reply, 0) && BatteryCtrlStub.getDefaultImpl() != null) {
                return BatteryCtrlStub.getDefaultImpl().getBatteryLevel();
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle getChargingStatus() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (!remote.transact(4, _data, _reply, 0) && BatteryCtrlStub.getDefaultImpl() != null) {
                return BatteryCtrlStub.getDefaultImpl().getChargingStatus();
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle getCurrent() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (!remote.transact(5, _data, _reply, 0) && BatteryCtrlStub.getDefaultImpl() != null) {
                return BatteryCtrlStub.getDefaultImpl().getCurrent();
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle getCycleCount() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (!remote.transact(6, _data, _reply, 0) && BatteryCtrlStub.getDefaultImpl() != null) {
                return BatteryCtrlStub.getDefaultImpl().getCycleCount();
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle getDateOfManufacture() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (!remote.transact(7, _data, _reply, 0) && BatteryCtrlStub.getDefaultImpl() != null) {
                return BatteryCtrlStub.getDefaultImpl().getDateOfManufacture();
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle getPluggedInStatus() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (!remote.transact(8, _data, _reply, 0) && BatteryCtrlStub.getDefaultImpl() != null) {
                return BatteryCtrlStub.getDefaultImpl().getPluggedInStatus();
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle getSerialNumber() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (!remote.transact(9, _data, _reply, 0) && BatteryCtrlStub.getDefaultImpl() != null) {
                return BatteryCtrlStub.getDefaultImpl().getSerialNumber();
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle getStateOfHealth() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (!remote.transact(10, _data, _reply, 0) && BatteryCtrlStub.getDefaultImpl() != null) {
                return BatteryCtrlStub.getDefaultImpl().getStateOfHealth();
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle getTechnology() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (!remote.transact(11, _data, _reply, 0) && BatteryCtrlStub.getDefaultImpl() != null) {
                return BatteryCtrlStub.getDefaultImpl().getTechnology();
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle getTemperature() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (!remote.transact(12, _data, _reply, 0) && BatteryCtrlStub.getDefaultImpl() != null) {
                return BatteryCtrlStub.getDefaultImpl().getTemperature();
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle getVoltage() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (!remote.transact(13, _data, _reply, 0) && BatteryCtrlStub.getDefaultImpl() != null) {
                return BatteryCtrlStub.getDefaultImpl().getVoltage();
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle setChargingLimit(int percentage) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(percentage);
            if (!remote.transact(14, _data, _reply, 0) && BatteryCtrlStub.getDefaultImpl() != null) {
                return BatteryCtrlStub.getDefaultImpl().setChargingLimit(percentage);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
