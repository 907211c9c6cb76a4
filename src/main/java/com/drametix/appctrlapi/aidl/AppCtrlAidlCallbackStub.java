/*
 * Receives installAppCallback calls from another process. onTransact checks the interface token,
 * reads the path and the result in the order AppCtrlAidlCallbackProxy wrote them, and calls the
 * subclass's installAppCallback. asInterface hands callers the local object when the binder lives
 * in the same process, and a proxy otherwise.
 */
package com.drametix.appctrlapi.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

// Binder stub that receivers of AppCtrlAidlCallback extend
public abstract class AppCtrlAidlCallbackStub extends Binder implements AppCtrlAidlCallback {

    private static final String DESCRIPTOR = "com.drametix.appctrlapi.aidl.IAppCtrlAidlCallback";
    static final int TRANSACTION_installAppCallback = IBinder.FIRST_CALL_TRANSACTION + 0;

    public AppCtrlAidlCallbackStub() {
        this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * A null binder yields null rather than a proxy, so a caller that sent no callback gets null.
     */
    public static AppCtrlAidlCallback asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        // This is non-null only when the constructor's attachInterface registered this binder in
        // the current process, which lets calls skip parceling entirely.
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (iin != null && ((iin instanceof AppCtrlAidlCallback)))
        {
            return (AppCtrlAidlCallback) iin;
        }
        AppCtrlAidlCallbackProxy proxy = new AppCtrlAidlCallbackProxy();
        proxy.remote = obj; //important: set the BINDER
        return proxy;
    }

    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
        case INTERFACE_TRANSACTION: {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        
        case TRANSACTION_installAppCallback: {
            data.enforceInterface(DESCRIPTOR);
            String apk = data.readString();
            int result = data.readInt();
            this.installAppCallback(apk, result);
            reply.writeNoException();
            return true;
        }
        
        default:
            break;
        }
        
        // Codes not handled above fall to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }

    @Override
    public abstract void installAppCallback(String apk, int result);
}
