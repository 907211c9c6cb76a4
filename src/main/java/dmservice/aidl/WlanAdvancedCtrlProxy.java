/*
 * Sends IWlanAdvancedCtrl calls over mRemote: import uses code 1, export code 2 and setNewSetting
 * code 3. Each method writes the interface token and its arguments into a parcel taken from the
 * pool. If the remote side leaves a code unhandled and a fallback is registered through
 * WlanAdvancedCtrlStub, the call is forwarded to that fallback. Otherwise the reply is read, and
 * readException rethrows any failure reported by the remote side.
 */
package dmservice.aidl;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class WlanAdvancedCtrlProxy implements IWlanAdvancedCtrl {
    /**
     * One fallback for the whole process, written only through
     * WlanAdvancedCtrlStub.setDefaultImpl.
     */
    public static IWlanAdvancedCtrl sDefaultImpl;
    public IBinder mRemote;

    @Override
    public IBinder asBinder() {
        return this.mRemote;
    }

    @Override
    public void exportSettings(String exportPath) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.drametix.dmservice.IWlanAdvancedCtrlAidl");
            data.writeString(exportPath);
            // The reply is read when the remote side handled code 2 or when no fallback exists. A
            // void method still needs readException so that a failure raised remotely reaches the
            // caller.
            if (this.mRemote.transact(2, data, reply, 0) || WlanAdvancedCtrlStub.getDefaultImpl() == null) {
                reply.readException();
                return;
            }
            // Reached only when transact returned false and a fallback is set; the finally block
            // still recycles both parcels.
            WlanAdvancedCtrlStub.getDefaultImpl().exportSettings(exportPath);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public String getInterfaceDescriptor() {
        return "com.drametix.dmservice.IWlanAdvancedCtrlAidl";
    }

    @Override
    public void importSettings(String importPath) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.drametix.dmservice.IWlanAdvancedCtrlAidl");
            data.writeString(importPath);
            // Import is code 1 and export code 2, the reverse of their order in this class; both
            // numbers must match WlanAdvancedCtrlStub.onTransact.
            if (this.mRemote.transact(1, data, reply, 0) || WlanAdvancedCtrlStub.getDefaultImpl() == null) {
                reply.readException();
                return;
            }
            WlanAdvancedCtrlStub.getDefaultImpl().importSettings(importPath);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public Bundle setNewSetting(int first, int second, int third, int fourth) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        Bundle _result;
        try {
            data.writeInterfaceToken("com.drametix.dmservice.IWlanAdvancedCtrlAidl");
            // The four ints are written first to fourth and the stub reads them in that same
            // order, so setNewSetting(1, 2, 3, 4) arrives as 1, 2, 3, 4.
            data.writeInt(first);
            data.writeInt(second);
            data.writeInt(third);
            data.writeInt(fourth);
            if (this.mRemote.transact(3, data, reply, 0) || WlanAdvancedCtrlStub.getDefaultImpl() == null) {
                reply.readException();
                // A flag of 0 yields null; 1 means a Bundle follows.
                if (reply.readInt() != 0) {
                    _result = Bundle.CREATOR.createFromParcel(reply);
                } else {
                    _result = null;
                }
                return _result;
            }
            _result = WlanAdvancedCtrlStub.getDefaultImpl().setNewSetting(first, second, third, fourth);
            return _result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
