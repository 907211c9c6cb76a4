/*
 * Turns IDebuggingCtrl calls into Binder transactions on mRemote. Each method writes the interface
 * token and its arguments into a pooled parcel, sends it with a numeric code, and rebuilds a
 * Bundle from the reply. When the remote side reports the code as unhandled and a fallback is
 * stored in sDefaultImpl, the call goes to that fallback instead.
 */
package dmservice.aidl;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class DebuggingCtrlProxy implements IDebuggingCtrl
{
    /**
     * Shared by every proxy instance and set through DebuggingCtrlStub.setDefaultImpl.
     */
    public static IDebuggingCtrl sDefaultImpl;
    /**
     * Assigned by DebuggingCtrlStub.asInterface right after construction; the methods throw
     * NullPointerException while it is still null.
     */
    public IBinder mRemote;

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    public String getInterfaceDescriptor() {
        return "com.drametix.dmservice.IDebuggingCtrlAidl";
    }

    @Override
    public Bundle saveLogcatFile(String logcatBaseName, long micFileSize) throws RemoteException {
        Bundle result;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.drametix.dmservice.IDebuggingCtrlAidl");
            data.writeString(logcatBaseName);
            data.writeLong(micFileSize);
            // transact returns false when the remote onTransact did not handle code 1; only then,
            // and only with a fallback set, is the call rerouted instead of parsing the reply.
            if(!this.mRemote.transact(1, data, reply, 0) && DebuggingCtrlStub.getDefaultImpl() != null) {
                result = DebuggingCtrlStub.getDefaultImpl().saveLogcatFile(logcatBaseName, micFileSize);
            }
            else {
                reply.readException();
                // A flag of 0 means the remote method returned null; the early return still runs
                // the finally block, so both parcels are recycled.
                if(reply.readInt() != 0) {
                    result = Bundle.CREATOR.createFromParcel(reply);
                }
                else {
                    return null;
                }
            }
        }
        finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public Bundle stopSaveLogcat(int processId) throws RemoteException {
        Bundle result;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.drametix.dmservice.IDebuggingCtrlAidl");
            data.writeInt(processId);
            // Code 2 must match the stopSaveLogcat case in DebuggingCtrlStub.onTransact.
            if(!this.mRemote.transact(2, data, reply, 0) && DebuggingCtrlStub.getDefaultImpl() != null) {
                result = DebuggingCtrlStub.getDefaultImpl().stopSaveLogcat(processId);
            }
            else {
                reply.readException();
                if(reply.readInt() != 0) {
                    result = Bundle.CREATOR.createFromParcel(reply);
                }
                else {
                    return null;
                }
            }
        }
        finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }
}
