package analytics;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of AnalyticServiceInterface: forwards each call through the remote binder
 * When the remote side does not handle a code, the default implementation registered with
 * AnalyticServiceStub is used.
 */
public final class AnalyticServiceProxy implements AnalyticServiceInterface {
    private static final String DESCRIPTOR = "com.drametix.analyticsservice.IAnalyticServiceAidl";

    public static AnalyticServiceInterface defaultImpl;
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public String getInterfaceDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public Bundle CleanHistoryData(String recipientPackageName, String target) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(recipientPackageName);
            _data.writeString(target);
            if (!remote.transact(1, _data, _reply, 0) && AnalyticServiceStub.getDefaultImpl() != null) {
                return AnalyticServiceStub.getDefaultImpl().CleanHistoryData(recipientPackageName, target);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle EnableAnalysis(String recipientPackageName, String target, boolean enable) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(recipientPackageName);
            _data.writeString(target);
            _data.writeInt(enable ? 1 : 0);
            if (!remote.transact(2, _data, _reply, 0) && AnalyticServiceStub.getDefaultImpl() != null) {
                return AnalyticServiceStub.getDefaultImpl().EnableAnalysis(recipientPackageName, target, enable);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle EnableService(boolean enable) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(enable ? 1 : 0);
            if (!remote.transact(3, _data, _reply, 0) && AnalyticServiceStub.getDefaultImpl() != null) {
                return AnalyticServiceStub.getDefaultImpl().EnableService(enable);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle GetUnreadData(String recipientPackageName, String target) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(recipientPackageName);
            _data.writeString(target);
            if (!remote.transact(4, _data, _reply, 0) && AnalyticServiceStub.getDefaultImpl() != null) {
                return AnalyticServiceStub.getDefaultImpl().GetUnreadData(recipientPackageName, target);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle QueryCount(String recipientPackageName, String target) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(recipientPackageName);
            _data.writeString(target);
            if (!remote.transact(5, _data, _reply, 0) && AnalyticServiceStub.getDefaultImpl() != null) {
                return AnalyticServiceStub.getDefaultImpl().QueryCount(recipientPackageName, target);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle QueryHistoryData(String recipientPackageName, String target) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(recipientPackageName);
            _data.writeString(target);
            if (!remote.transact(6, _data, _reply, 0) && AnalyticServiceStub.getDefaultImpl() != null) {
                return AnalyticServiceStub.getDefaultImpl().QueryHistoryData(recipientPackageName, target);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle QueryLatestData(String recipientPackageName, String target) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(recipientPackageName);
            _data.writeString(target);
            if (!remote.transact(7, _data, _reply, 0) && AnalyticServiceStub.getDefaultImpl() != null) {
                return AnalyticServiceStub.getDefaultImpl().QueryLatestData(recipientPackageName, target);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle QueryPeriodData(String recipientPackageName, String target, long startTime, long endTime) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(recipientPackageName);
            _data.writeString(target);
            _data.writeLong(startTime);
            _data.writeLong(endTime);
            if (!remote.transact(8, _data, _reply, 0) && AnalyticServiceStub.getDefaultImpl() != null) {
                return AnalyticServiceStub.getDefaultImpl().QueryPeriodData(recipientPackageName, target, startTime, endTime);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle RegisterEvent(String recipientPackageName, String target, boolean add) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(recipientPackageName);
            _data.writeString(target);
            _data.writeInt(add ? 1 : 0);
            if (!remote.transact(9, _data, _reply, 0) && AnalyticServiceStub.getDefaultImpl() != null) {
                return AnalyticServiceStub.getDefaultImpl().RegisterEvent(recipientPackageName, target, add);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle ResetCountTo(String recipientPackageName, String target, int newCount) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(recipientPackageName);
            _data.writeString(target);
            _data.writeInt(newCount);
            if (!remote.transact(10, _data, _reply, 0) && AnalyticServiceStub.getDefaultImpl() != null) {
                return AnalyticServiceStub.getDefaultImpl().ResetCountTo(recipientPackageName, target, newCount);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle RollbackDataQueryTime(String recipientPackageName, String target) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(recipientPackageName);
            _data.writeString(target);
            if (!remote.transact(11, _data, _reply, 0) && AnalyticServiceStub.getDefaultImpl() != null) {
                return AnalyticServiceStub.getDefaultImpl().RollbackDataQueryTime(recipientPackageName, target);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle SetCriteria(String recipientPackageName, String target, String criteria) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(recipientPackageName);
            _data.writeString(target);
            _data.writeString(criteria);
            if (!remote.transact(12, _data, _reply, 0) && AnalyticServiceStub.getDefaultImpl() != null) {
                return AnalyticServiceStub.getDefaultImpl().SetCriteria(recipientPackageName, target, criteria);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle SetDataQueryTime(String recipientPackageName, long time, String target) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(recipientPackageName);
            _data.writeLong(time);
            _data.writeString(target);
            if (!remote.transact(13, _data, _reply, 0) && AnalyticServiceStub.getDefaultImpl() != null) {
                return AnalyticServiceStub.getDefaultImpl().SetDataQueryTime(recipientPackageName, time, target);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle SetMonitoringInterval(String recipientPackageName, String target, String interval) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(recipientPackageName);
            _data.writeString(target);
            _data.writeString(interval);
            if (!remote.transact(14, _data, _reply, 0) && AnalyticServiceStub.getDefaultImpl() != null) {
                return AnalyticServiceStub.getDefaultImpl().SetMonitoringInterval(recipientPackageName, target, interval);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
