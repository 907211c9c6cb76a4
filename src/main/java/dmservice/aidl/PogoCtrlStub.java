/*
 * Service side of the Pogo controls. onTransact checks the interface token for user transaction
 * codes, dispatches codes 1 to 9 to the abstract methods a subclass implements, and writes a
 * no-exception header followed by any result. The constructor registers the object, so asInterface
 * returns it to same-process callers and otherwise wraps the binder in a PogoCtrlProxy.
 */
package dmservice.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class PogoCtrlStub extends Binder implements PogoCtrl {
    static final String DESCRIPTOR = "com.drametix.dmservice.IPogoCtrlAidl";

    @Override
    public android.os.IBinder asBinder() {
        return this;
    }

    public PogoCtrlStub() {
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * A null binder gives null, and a local object that implements PogoCtrl is returned directly.
     * Any other binder gets a fresh proxy with its remote field set.
     */
    public static PogoCtrl asInterface(android.os.IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
        if (queryLocalInterface == null || !(queryLocalInterface instanceof PogoCtrl)) {
            PogoCtrlProxy proxy = new PogoCtrlProxy();
            proxy.remote = iBinder;
            return proxy;
        }
        return (PogoCtrl) queryLocalInterface;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        Bundle _result;
        // Only user transaction codes carry the interface token
        if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
            data.enforceInterface(DESCRIPTOR);
        }
        // INTERFACE_TRANSACTION lies outside the user code range, so it is answered without the
        // token check above.
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        switch (code) {
            case 1:
                _result = powerOn();
                reply.writeNoException();
                // writeTypedObject matches the proxy's readTypedObject, which keeps the result
                // layout in step between the two sides.
                BundleParcels.writeTypedObject(reply, _result);
                return true;
            case 2:
                _result = powerOff();
                reply.writeNoException();
                BundleParcels.writeTypedObject(reply, _result);
                return true;
            case 3:
                _result = clockOn();
                reply.writeNoException();
                BundleParcels.writeTypedObject(reply, _result);
                return true;
            case 4:
                _result = clockOff();
                reply.writeNoException();
                BundleParcels.writeTypedObject(reply, _result);
                return true;
            case 5:
                // Java evaluates arguments left to right, so the string and six ints are read in
                // the order the proxy wrote them: the first int binds to i and the last to i6.
                _result = openSerialPort(data.readString(), data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.readInt());
                reply.writeNoException();
                BundleParcels.writeTypedObject(reply, _result);
                return true;
            case 6:
                _result = closeSerialPort();
                reply.writeNoException();
                BundleParcels.writeTypedObject(reply, _result);
                return true;
            case 7:
                _result = getUartPath();
                reply.writeNoException();
                BundleParcels.writeTypedObject(reply, _result);
                return true;
            case 8:
                _result = getGunStatus();
                reply.writeNoException();
                BundleParcels.writeTypedObject(reply, _result);
                return true;
            case 9:
                // Any nonzero int means true. As a void call, it writes back only the no-exception
                // header.
                hasModuleWithPA768e(data.readInt() != 0);
                reply.writeNoException();
                return true;
            // Codes outside 1 to 9 go to Binder's own handling.
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

    /**
     * These redeclarations drop throws RemoteException, so subclass implementations cannot throw
     * that checked exception.
     */
    @Override
    public abstract Bundle clockOff();

    @Override
    public abstract Bundle clockOn();

    @Override
    public abstract Bundle closeSerialPort();

    @Override
    public abstract Bundle getGunStatus();

    @Override
    public abstract Bundle getUartPath();

    @Override
    public abstract void hasModuleWithPA768e(boolean hasModule);

    @Override
    public abstract Bundle openSerialPort(String str, int i, int i2, int i3, int i4, int i5, int i6);

    @Override
    public abstract Bundle powerOff();

    @Override
    public abstract Bundle powerOn();
}
