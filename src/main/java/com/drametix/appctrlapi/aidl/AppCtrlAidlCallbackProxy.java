/*
 * Packs the installAppCallback arguments into a Parcel in the order AppCtrlAidlCallbackStub reads
 * them, then sends them over remote.
 */
package com.drametix.appctrlapi.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AppCtrlAidlCallbackProxy implements AppCtrlAidlCallback {

    /**
     * AppCtrlAidlCallbackStub.asInterface sets this right after construction, and every call
     * dereferences it.
     */
    public IBinder remote;
    
    public IBinder asBinder() {
        return remote;
    }
    
    public String getInterfaceDescriptor() {
        return "com.drametix.appctrlapi.aidl.IAppCtrlAidlCallback";
    }
    
    @Override
    public void installAppCallback(String apk, int result) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        try {
            _data.writeInterfaceToken(getInterfaceDescriptor());
            _data.writeString(apk);
            _data.writeInt(result);
            // Flags 0 make this call block until the stub returns; readException then rethrows any
            // exception the stub reported.
            remote.transact(AppCtrlAidlCallbackStub.TRANSACTION_installAppCallback, _data, _reply, 0);
            _reply.readException();
        }
        finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
