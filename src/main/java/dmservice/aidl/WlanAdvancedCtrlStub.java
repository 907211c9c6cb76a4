/*
 * Serves IWlanAdvancedCtrl on the Binder side. Subclasses implement importSettings, exportSettings
 * and setNewSetting, and onTransact decodes codes 1, 2 and 3 into those calls and encodes their
 * results. asInterface returns the local object within the same process and a new
 * WlanAdvancedCtrlProxy otherwise. setDefaultImpl and getDefaultImpl manage the single static
 * fallback kept in that proxy class.
 */
package dmservice.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public abstract class WlanAdvancedCtrlStub extends Binder implements IWlanAdvancedCtrl {
    private static final String DESCRIPTOR = "com.drametix.dmservice.IWlanAdvancedCtrlAidl";

    public WlanAdvancedCtrlStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static IWlanAdvancedCtrl asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
        if (iin == null || !(iin instanceof IWlanAdvancedCtrl)) {
            WlanAdvancedCtrlProxy proxy = new WlanAdvancedCtrlProxy();
            proxy.mRemote = binder;
            return proxy;
        }
        return (IWlanAdvancedCtrl) iin;
    }

    /**
     * Throws IllegalStateException once a fallback is stored; null returns false and stores
     * nothing.
     */
    public static boolean setDefaultImpl(IWlanAdvancedCtrl impl) {
        if (WlanAdvancedCtrlProxy.sDefaultImpl != null) {
            throw new IllegalStateException("setDefaultImpl() called twice");
        } else if (impl == null) {
            return false;
        } else {
            WlanAdvancedCtrlProxy.sDefaultImpl = impl;
            return true;
        }
    }

    public static IWlanAdvancedCtrl getDefaultImpl() {
        return WlanAdvancedCtrlProxy.sDefaultImpl;
    }

    @Override
    public abstract void exportSettings(String exportPath);

    @Override
    public abstract void importSettings(String importPath);

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Starts true, so every listed case reports the code as handled; only the default branch
        // takes its answer from the Binder base class.
        boolean handled = true;
        Bundle _result;
        switch (code) {
            case 1:
                data.enforceInterface(DESCRIPTOR);
                importSettings(data.readString());
                // Void operations reply with the no-exception header alone, which is all the
                // proxy's readException consumes.
                reply.writeNoException();
                break;
            case 2:
                data.enforceInterface(DESCRIPTOR);
                exportSettings(data.readString());
                reply.writeNoException();
                break;
            case 3:
                data.enforceInterface(DESCRIPTOR);
                // Java evaluates the four readInt calls left to right, so they map to first
                // through fourth in the order the proxy wrote them.
                _result = setNewSetting(data.readInt(), data.readInt(), data.readInt(), data.readInt());
                reply.writeNoException();
                // Null is sent as flag 0 with no Bundle after it; a non-null result gets flag 1
                // and then the Bundle.
                if (_result == null) {
                    reply.writeInt(0);
                    break;
                } else {
                    reply.writeInt(1);
                    _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    break;
                }
            // Replies with the descriptor and skips the token check.
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                break;
            default:
                handled = super.onTransact(code, data, reply, flags);
                break;
        }
        return handled;
    }

    @Override
    public abstract Bundle setNewSetting(int first, int second, int third, int fourth);

    @Override
    public IBinder asBinder() {
        return this;
    }
}
