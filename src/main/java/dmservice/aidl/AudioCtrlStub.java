package dmservice.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Server-side base for AudioCtrlAidl; subclasses implement its methods.
 * The transaction codes and parcel layouts are those that AudioCtrlProxy sends.
 */
public abstract class AudioCtrlStub extends Binder implements AudioCtrlAidl {
    static final String DESCRIPTOR = "com.drametix.dmservice.IAudioCtrlAidl";

    public AudioCtrlStub() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public static AudioCtrlAidl asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
        if (queryLocalInterface instanceof AudioCtrlAidl) {
            return (AudioCtrlAidl) queryLocalInterface;
        }
        AudioCtrlProxy proxy = new AudioCtrlProxy();
        proxy.remote = iBinder;
        return proxy;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
            data.enforceInterface(DESCRIPTOR);
        }
        switch (code) {
            case 1: {
                String _arg0 = data.readString();
                Bundle _result = setDefaultNotificationSound(_arg0);
                reply.writeNoException();
                if (_result != null) {
                    reply.writeInt(1);
                    _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case 2: {
                boolean _arg0 = data.readInt() != 0;
                Bundle _result = setDialPadTouchTones(_arg0);
                reply.writeNoException();
                if (_result != null) {
                    reply.writeInt(1);
                    _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case 3: {
                String _arg0 = data.readString();
                Bundle _result = setRingtoneSound(_arg0);
                reply.writeNoException();
                if (_result != null) {
                    reply.writeInt(1);
                    _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case 4: {
                boolean _arg0 = data.readInt() != 0;
                Bundle _result = setTouchSound(_arg0);
                reply.writeNoException();
                if (_result != null) {
                    reply.writeInt(1);
                    _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case 5: {
                boolean _arg0 = data.readInt() != 0;
                Bundle _result = setVibrateOnTouch(_arg0);
                reply.writeNoException();
                if (_result != null) {
                    reply.writeInt(1);
                    _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case 6: {
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                Bundle _result = setVolume(_arg0, _arg1);
                reply.writeNoException();
                if (_result != null) {
                    reply.writeInt(1);
                    _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

    public static boolean setDefaultImpl(AudioCtrlAidl impl) {
        if (AudioCtrlProxy.defaultImpl != null) {
            throw new IllegalStateException("setDefaultImpl() called twice");
        }
        if (impl == null) {
            return false;
        }
        AudioCtrlProxy.defaultImpl = impl;
        return true;
    }

    public static AudioCtrlAidl getDefaultImpl() {
        return AudioCtrlProxy.defaultImpl;
    }
}
