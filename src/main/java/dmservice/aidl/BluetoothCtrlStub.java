/*
 * Receives binder calls for Bluetooth control and passes them to a subclass's abstract methods. A
 * caller gets an IBluetoothCtrlAidl from asInterface. That is the local object itself when the
 * binder was registered in this process, or else a BluetoothCtrlProxy wrapping the binder.
 * onTransact checks the interface token, reads any argument and calls the method. It then writes a
 * no-exception marker, followed by 1 and the Bundle, or a lone 0 for null. A fallback
 * implementation is kept in a static field of BluetoothCtrlProxy and can be set only while that
 * field is still null.
 */
package dmservice.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public abstract class BluetoothCtrlStub extends Binder implements IBluetoothCtrlAidl {
    /**
     * Returning this makes the stub its own binder, so handing it to another process hands over
     * this object.
     */
    @Override
    public IBinder asBinder() {
        return this;
    }

    public BluetoothCtrlStub() {
        // Registering under the descriptor makes queryLocalInterface on this object return it,
        // which is how asInterface avoids a proxy for calls within one process.
        attachInterface(this, "com.drametix.dmservice.IBluetoothCtrlAidl");
    }

    public static IBluetoothCtrlAidl asInterface(IBinder iBinder) {
        IBluetoothCtrlAidl bluetoothCtrl;
        BluetoothCtrlProxy bluetoothCtrlProxy;
        // A null binder yields null rather than a proxy around nothing.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.drametix.dmservice.IBluetoothCtrlAidl");
        // The instanceof check keeps a local object registered under this descriptor, but not
        // implementing IBluetoothCtrlAidl, from being cast. Such a binder gets a proxy instead.
        if (queryLocalInterface == null || !(queryLocalInterface instanceof IBluetoothCtrlAidl)) {
            bluetoothCtrlProxy = new BluetoothCtrlProxy();
            bluetoothCtrlProxy.remote = iBinder;
            bluetoothCtrl = bluetoothCtrlProxy;
        } else {
            bluetoothCtrl = (IBluetoothCtrlAidl) queryLocalInterface;
        }
        return bluetoothCtrl;
    }

    /**
     * Codes 1 to 7 map to the seven methods in switch order. INTERFACE_TRANSACTION is answered
     * with the descriptor, and any other code goes to Binder.onTransact, which returns false for
     * codes it does not know.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != INTERFACE_TRANSACTION) {
            switch (code) {
                case 1:
                    // The token is the first thing in the parcel, so it must be checked before any
                    // argument is read; a token naming another descriptor makes enforceInterface
                    // throw SecurityException.
                    data.enforceInterface("com.drametix.dmservice.IBluetoothCtrlAidl");
                    Bundle bluetoothMacAddress = getBluetoothMacAddress();
                    // The marker comes before the result because the reading side calls
                    // readException first and only then reads the null flag.
                    reply.writeNoException();
                    if (bluetoothMacAddress != null) {
                        // The flag separates a null Bundle from an empty one. For example, a null
                        // result writes just 0, and the reader then returns null without reading a
                        // Bundle.
                        reply.writeInt(1);
                        bluetoothMacAddress.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 2:
                    data.enforceInterface("com.drametix.dmservice.IBluetoothCtrlAidl");
                    Bundle bluetoothConnectStatus = getBluetoothConnectStatus();
                    reply.writeNoException();
                    if (bluetoothConnectStatus != null) {
                        reply.writeInt(1);
                        bluetoothConnectStatus.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 3:
                    data.enforceInterface("com.drametix.dmservice.IBluetoothCtrlAidl");
                    Bundle bluetoothVersion = getBluetoothVersion();
                    reply.writeNoException();
                    if (bluetoothVersion != null) {
                        reply.writeInt(1);
                        bluetoothVersion.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 4:
                    data.enforceInterface("com.drametix.dmservice.IBluetoothCtrlAidl");
                    Bundle activeBluetoothProfile = getActiveBluetoothProfile();
                    reply.writeNoException();
                    if (activeBluetoothProfile != null) {
                        reply.writeInt(1);
                        activeBluetoothProfile.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 5:
                    data.enforceInterface("com.drametix.dmservice.IBluetoothCtrlAidl");
                    // The boolean travels as an int, so any nonzero value, such as 2 or -1,
                    // arrives as true.
                    boolean enabled = data.readInt() != 0;
                    Bundle enableResult = enableBluetooth(enabled);
                    reply.writeNoException();
                    if (enableResult != null) {
                        reply.writeInt(1);
                        enableResult.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 6:
                    data.enforceInterface("com.drametix.dmservice.IBluetoothCtrlAidl");
                    // The mode reaches setScanMode unchecked; any int value is passed on.
                    int scanMode = data.readInt();
                    Bundle bundleScanMode = setScanMode(scanMode);
                    reply.writeNoException();
                    if (bundleScanMode != null) {
                        reply.writeInt(1);
                        bundleScanMode.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 7:
                    data.enforceInterface("com.drametix.dmservice.IBluetoothCtrlAidl");
                    // readString gives null when the caller wrote a null string, so
                    // setBluetoothName may receive null.
                    String name = data.readString();
                    Bundle bluetoothName = setBluetoothName(name);
                    reply.writeNoException();
                    if (bluetoothName != null) {
                        reply.writeInt(1);
                        bluetoothName.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
        // Only the descriptor is written here, with no no-exception marker in front of it.
        reply.writeString("com.drametix.dmservice.IBluetoothCtrlAidl");
        return true;
    }

    /**
     * Null until a call to setDefaultImpl succeeds.
     */
    public static IBluetoothCtrlAidl getDefaultImpl() {
        return BluetoothCtrlProxy.defaultImpl;
    }

    /**
     * Throws once a fallback is stored, even if impl is null. A null impl on the first call
     * returns false and leaves the field empty, so a later call can still set it.
     */
    public static boolean setDefaultImpl(IBluetoothCtrlAidl impl) {
        if (BluetoothCtrlProxy.defaultImpl != null) {
            throw new IllegalStateException("setDefaultImpl() called twice");
        }
        if (impl == null) {
            return false;
        }
        BluetoothCtrlProxy.defaultImpl = impl;
        return true;
    }

    /**
     * These redeclarations drop the throws clause, so subclasses implementing them cannot throw
     * RemoteException.
     */
    @Override
    public abstract Bundle enableBluetooth(boolean enabled);

    @Override
    public abstract Bundle getActiveBluetoothProfile();

    @Override
    public abstract Bundle getBluetoothConnectStatus();

    @Override
    public abstract Bundle getBluetoothMacAddress();

    @Override
    public abstract Bundle getBluetoothVersion();

    @Override
    public abstract Bundle setBluetoothName(String name);

    @Override
    public abstract Bundle setScanMode(int mode);
}
