package dmservice.aidl;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of AudioCtrlAidl: forwards each call through the remote binder
 * When the remote side does not handle a code, the default implementation registered with
 * AudioCtrlStub is used.
 */
public final class AudioCtrlProxy implements AudioCtrlAidl {
    private static final String DESCRIPTOR = "com.drametix.dmservice.IAudioCtrlAidl";

    public static AudioCtrlAidl defaultImpl;
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public String getInterfaceDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public Bundle setDefaultNotificationSound(String data) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(data);
            if (!remote.transact(1, _data, _reply, 0) && AudioCtrlStub.getDefaultImpl() != null) {
                return AudioCtrlStub.getDefaultImpl().setDefaultNotificationSound(data);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle setDialPadTouchTones(boolean enable) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(enable ? 1 : 0);
            if (!remote.transact(2, _data, _reply, 0) && AudioCtrlStub.getDefaultImpl() != null) {
                return AudioCtrlStub.getDefaultImpl().setDialPadTouchTones(enable);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle setRingtoneSound(String data) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(data);
            if (!remote.transact(3, _data, _reply, 0) && AudioCtrlStub.getDefaultImpl() != null) {
                return AudioCtrlStub.getDefaultImpl().setRingtoneSound(data);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle setTouchSound(boolean enable) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(enable ? 1 : 0);
            if (!remote.transact(4, _data, _reply, 0) && AudioCtrlStub.getDefaultImpl() != null) {
                return AudioCtrlStub.getDefaultImpl().setTouchSound(enable);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle setVibrateOnTouch(boolean enable) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(enable ? 1 : 0);
            if (!remote.transact(5, _data, _reply, 0) && AudioCtrlStub.getDefaultImpl() != null) {
                return AudioCtrlStub.getDefaultImpl().setVibrateOnTouch(enable);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle setVolume(int type, int volumeValue) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(type);
            _data.writeInt(volumeValue);
            if (!remote.transact(6, _data, _reply, 0) && AudioCtrlStub.getDefaultImpl() != null) {
                return AudioCtrlStub.getDefaultImpl().setVolume(type, volumeValue);
            }
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
