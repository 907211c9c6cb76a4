/*
 * Client side of the nine Pogo calls. Each method writes the interface token and any arguments
 * into a pooled parcel, sends a fixed transaction code through the remote binder and rethrows any
 * exception recorded in the reply. It then reads the returned Bundle with
 * BundleParcels.readTypedObject. The codes 1 to 9 and the argument order must match the switch in
 * PogoCtrlStub, which writes results with BundleParcels.writeTypedObject.
 */
package dmservice.aidl;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class PogoCtrlProxy implements PogoCtrl {
    /**
     * PogoCtrlStub.asInterface sets this binder right after construction, and it must be non-null
     * before any call because every method calls transact on it.
     */
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    /**
     * Returns the same token each request carries, so it matches what the stub enforces.
     */
    public String getInterfaceDescriptor() {
        return PogoCtrlStub.DESCRIPTOR;
    }

    @Override
    public Bundle powerOn() throws RemoteException {
        Bundle bundle = null;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PogoCtrlStub.DESCRIPTOR);
            // Flags 0 makes this a blocking two-way call, so the reply is filled when transact
            // returns.
            this.remote.transact(1, _data, _reply, 0);
            // readException throws if the service recorded an exception, so the Bundle is read
            // only after a successful call.
            _reply.readException();
            // readTypedObject pairs with the stub's writeTypedObject; both sides must keep using
            // this pair for the reply layout to line up.
            bundle = BundleParcels.readTypedObject(_reply, Bundle.CREATOR);
            return bundle;
        } finally {
            // Recycling in finally returns both parcels to the pool on every path, including when
            // transact or readException throws.
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle powerOff() throws RemoteException {
        Bundle bundle = null;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PogoCtrlStub.DESCRIPTOR);
            // Code 2 must stay aligned with the stub's powerOff case, as each code here must with
            // its case.
            this.remote.transact(2, _data, _reply, 0);
            _reply.readException();
            bundle = BundleParcels.readTypedObject(_reply, Bundle.CREATOR);
            return bundle;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle clockOn() throws RemoteException {
        Bundle bundle = null;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PogoCtrlStub.DESCRIPTOR);
            this.remote.transact(3, _data, _reply, 0);
            _reply.readException();
            bundle = BundleParcels.readTypedObject(_reply, Bundle.CREATOR);
            return bundle;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle clockOff() throws RemoteException {
        Bundle bundle = null;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PogoCtrlStub.DESCRIPTOR);
            this.remote.transact(4, _data, _reply, 0);
            _reply.readException();
            bundle = BundleParcels.readTypedObject(_reply, Bundle.CREATOR);
            return bundle;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle openSerialPort(String str, int i, int i2, int i3, int i4, int i5, int i6) throws RemoteException {
        Bundle bundle = null;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PogoCtrlStub.DESCRIPTOR);
            // The string and then the six ints go out in parameter order, and the stub reads them
            // in that same order; reordering either side swaps values, for example i with i2.
            _data.writeString(str);
            _data.writeInt(i);
            _data.writeInt(i2);
            _data.writeInt(i3);
            _data.writeInt(i4);
            _data.writeInt(i5);
            _data.writeInt(i6);
            // Code 5 reaches openSerialPort in the stub, which reads the seven arguments written
            // above.
            this.remote.transact(5, _data, _reply, 0);
            _reply.readException();
            bundle = BundleParcels.readTypedObject(_reply, Bundle.CREATOR);
            return bundle;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle closeSerialPort() throws RemoteException {
        Bundle bundle = null;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PogoCtrlStub.DESCRIPTOR);
            this.remote.transact(6, _data, _reply, 0);
            _reply.readException();
            bundle = BundleParcels.readTypedObject(_reply, Bundle.CREATOR);
            return bundle;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle getUartPath() throws RemoteException {
        Bundle bundle = null;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PogoCtrlStub.DESCRIPTOR);
            this.remote.transact(7, _data, _reply, 0);
            _reply.readException();
            bundle = BundleParcels.readTypedObject(_reply, Bundle.CREATOR);
            return bundle;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle getGunStatus() throws RemoteException {
        Bundle bundle = null;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PogoCtrlStub.DESCRIPTOR);
            this.remote.transact(8, _data, _reply, 0);
            _reply.readException();
            bundle = BundleParcels.readTypedObject(_reply, Bundle.CREATOR);
            return bundle;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void hasModuleWithPA768e(boolean hasModule) throws RemoteException {
        // The flag starts at 1 and drops to 0 when hasModule is false, so true travels as 1 and
        // false as 0.
        int i = 1;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PogoCtrlStub.DESCRIPTOR);
            if (!hasModule) {
                i = 0;
            }
            _data.writeInt(i);
            this.remote.transact(9, _data, _reply, 0);
            // This call returns nothing, so after the exception check the reply holds no further
            // data to read.
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
