package com.drametix.api.aidl;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of ILoggerAPIAidl: forwards each call through the remote binder
 * When the remote side does not handle a code, the default implementation registered with
 * LoggerStub is used.
 */
public final class LoggerProxy implements ILoggerAPIAidl {
    private static final String DESCRIPTOR = "com.drametix.logger.ILoggerAPIAidl";

    public static ILoggerAPIAidl defaultImpl;
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public String getInterfaceDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public Bundle exportSettings(String filePath) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(filePath);
            if (!remote.transact(1, _data, _reply, 0) && LoggerStub.getDefaultImpl() != null) {
                return LoggerStub.getDefaultImpl().exportSettings(filePath);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle importSettings(String filePath) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(filePath);
            if (!remote.transact(2, _data, _reply, 0) && LoggerStub.getDefaultImpl() != null) {
                return LoggerStub.getDefaultImpl().importSettings(filePath);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle resetSettings() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (!remote.transact(3, _data, _reply, 0) && LoggerStub.getDefaultImpl() != null) {
                return LoggerStub.getDefaultImpl().resetSettings();
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle startLogging() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (!remote.transact(4, _data, _reply, 0) && LoggerStub.getDefaultImpl() != null) {
                return LoggerStub.getDefaultImpl().startLogging();
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle stopLogging() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (!remote.transact(5, _data, _reply, 0) && LoggerStub.getDefaultImpl() != null) {
                return LoggerStub.getDefaultImpl().stopLogging();
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
