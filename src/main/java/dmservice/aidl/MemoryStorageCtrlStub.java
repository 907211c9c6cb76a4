/*
 * Receives binder calls for the memory and storage queries on the service side and routes each
 * transaction code to one abstract method that a subclass implements. The constructor registers
 * the object under DESCRIPTOR, so asInterface hands same-process callers the object itself and
 * wraps any other binder in a MemoryStorageCtrlProxy. onTransact checks the interface token, calls
 * the method, and writes a no-exception header, a presence flag and the Bundle into the reply.
 * setDefaultImpl and getDefaultImpl share one static slot held on MemoryStorageCtrlProxy.
 */
package dmservice.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public abstract class MemoryStorageCtrlStub extends Binder implements MemoryStorageCtrl {
    /**
     * Callers write this token first in each request, and enforceInterface checks it; a different
     * string on either side makes that check throw.
     */
    static final String DESCRIPTOR = "com.drametix.dmservice.IMemoryStorageCtrlAidl";

    @Override
    public android.os.IBinder asBinder() {
        return this;
    }

    public MemoryStorageCtrlStub() {
        // Registering here is what lets queryLocalInterface in asInterface find this object when
        // caller and service share a process.
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * Returns null for a null binder, and the local object when the binder was created in this
     * process and implements the interface. Any other binder gets a new proxy whose remote field
     * is set to it, so each call through the proxy becomes a transaction.
     */
    public static MemoryStorageCtrl asInterface(android.os.IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
        if (queryLocalInterface == null || !(queryLocalInterface instanceof MemoryStorageCtrl)) {
            MemoryStorageCtrlProxy proxy = new MemoryStorageCtrlProxy();
            proxy.remote = iBinder;
            return proxy;
        }
        return (MemoryStorageCtrl) queryLocalInterface;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        Bundle _result;
        // The interface query is answered with the descriptor before any method code is checked.
        if (code != INTERFACE_TRANSACTION) {
            switch (code) {
                // Codes 1 to 8 follow this fixed numbering, with 7 for available flash and 8 for
                // total flash; a caller must send the same mapping or its request reaches a
                // different query.
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    _result = getTotalRAMSize();
                    // The no-exception header comes before the result, so the caller's
                    // readException passes and it can then read the flag.
                    reply.writeNoException();
                    // The reply holds 1 followed by the Bundle, or 0 alone for a null result, so a
                    // reader checks that int before parsing.
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    _result = getAvailableRAMSize();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 3:
                    data.enforceInterface(DESCRIPTOR);
                    _result = getTotalInternalStorageSize();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 4:
                    data.enforceInterface(DESCRIPTOR);
                    _result = getAvailableInternalStorageSize();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 5:
                    data.enforceInterface(DESCRIPTOR);
                    _result = getTotalExternalStorageSize();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 6:
                    data.enforceInterface(DESCRIPTOR);
                    _result = getAvailableExternalStorageSize();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 7:
                    data.enforceInterface(DESCRIPTOR);
                    _result = getAvailableFlashSize();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 8:
                    data.enforceInterface(DESCRIPTOR);
                    _result = getTotalFlashSize();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                // Codes outside 1 to 8 fall through to Binder's own handling.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        } else {
            reply.writeString(DESCRIPTOR);
            return true;
        }
    }

    /**
     * Throws if the slot is already filled, even when the argument is null. With the slot empty,
     * null returns false without storing anything, so only the first non-null call succeeds.
     */
    public static boolean setDefaultImpl(MemoryStorageCtrl memoryStorageCtrl) {
        if (MemoryStorageCtrlProxy.defaultImpl != null) {
            throw new IllegalStateException("setDefaultImpl() called twice");
        } else if (memoryStorageCtrl == null) {
            return false;
        } else {
            MemoryStorageCtrlProxy.defaultImpl = memoryStorageCtrl;
            return true;
        }
    }

    public static MemoryStorageCtrl getDefaultImpl() {
        return MemoryStorageCtrlProxy.defaultImpl;
    }

    /**
     * These redeclarations drop the throws RemoteException clause, so subclass implementations
     * cannot throw that checked exception.
     */
    @Override
    public abstract Bundle getAvailableExternalStorageSize();

    @Override
    public abstract Bundle getAvailableFlashSize();

    @Override
    public abstract Bundle getAvailableInternalStorageSize();

    @Override
    public abstract Bundle getAvailableRAMSize();

    @Override
    public abstract Bundle getTotalExternalStorageSize();

    @Override
    public abstract Bundle getTotalFlashSize();

    @Override
    public abstract Bundle getTotalInternalStorageSize();

    @Override
    public abstract Bundle getTotalRAMSize();
}
