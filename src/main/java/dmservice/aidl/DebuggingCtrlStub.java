/*
 * Serves IDebuggingCtrl on the Binder side. A subclass supplies saveLogcatFile and stopSaveLogcat,
 * and onTransact maps transaction codes 1 and 2 to them, reading arguments from the incoming
 * parcel and writing the Bundle result, if any, to the reply. asInterface returns the local object
 * for in-process binders and a DebuggingCtrlProxy otherwise. The default-implementation methods
 * manage the single static fallback stored in DebuggingCtrlProxy.
 */
package dmservice.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public abstract class DebuggingCtrlStub extends Binder implements IDebuggingCtrl {
    private static final String DESCRIPTOR = "com.drametix.dmservice.IDebuggingCtrlAidl";

    public DebuggingCtrlStub() {
        // Registering the descriptor lets queryLocalInterface find this object, so asInterface
        // hands it back directly within the same process.
        attachInterface(this, DESCRIPTOR);
    }

    public static IDebuggingCtrl asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
        // A null or foreign local interface means the binder is remote or of another type, so a
        // fresh proxy wraps it.
        if (iin == null || !(iin instanceof IDebuggingCtrl)) {
            DebuggingCtrlProxy proxy = new DebuggingCtrlProxy();
            proxy.mRemote = binder;
            return proxy;
        }
        return (IDebuggingCtrl) iin;
    }

    /**
     * Throws once a fallback exists; a null argument is rejected with false and leaves the slot
     * empty.
     */
    public static boolean setDefaultImpl(IDebuggingCtrl impl) {
        if (DebuggingCtrlProxy.sDefaultImpl != null) {
            throw new IllegalStateException("setDefaultImpl() called twice");
        } else if (impl == null) {
            return false;
        } else {
            DebuggingCtrlProxy.sDefaultImpl = impl;
            return true;
        }
    }

    public static IDebuggingCtrl getDefaultImpl() {
        return DebuggingCtrlProxy.sDefaultImpl;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean originalResult;
        // INTERFACE_TRANSACTION is answered outside the switch and without a token check, by
        // writing the descriptor.
        if (code != INTERFACE_TRANSACTION) {
            Bundle _result;
            switch (code) {
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    // The string is read before the long, matching the order in which
                    // DebuggingCtrlProxy.saveLogcatFile writes them; changing the order on either
                    // side would misread the parcel.
                    _result = saveLogcatFile(data.readString(), data.readLong());
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        // Flag 0 with no Bundle after it tells the proxy to return null.
                        reply.writeInt(0);
                    }
                    originalResult = true;
                    return originalResult;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    _result = stopSaveLogcat(data.readInt());
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    originalResult = true;
                    return originalResult;
                default:
                    // Unknown codes go to Binder.onTransact, whose return value is passed straight
                    // back.
                    return super.onTransact(code, data, reply, flags);
            }
        } else {
            reply.writeString(DESCRIPTOR);
            originalResult = true;
        }
        return originalResult;
    }

    @Override
    public abstract Bundle saveLogcatFile(String savePath, long fileSize);

    @Override
    public abstract Bundle stopSaveLogcat(int threadId);

    @Override
    public IBinder asBinder() {
        return this;
    }
}
