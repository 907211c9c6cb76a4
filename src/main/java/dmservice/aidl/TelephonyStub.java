/*
 * Serves ITelephony on the Binder side. A subclass implements the seven Bundle-returning
 * operations, and onTransact maps transaction codes 1 to 7 onto them, reading any arguments from
 * the incoming parcel and writing a flag plus an optional Bundle to the reply. asInterface returns
 * the registered local object within the same process and wraps any other binder in a new
 * TelephonyProxy. The static defaultImpl field of TelephonyProxy also holds the fallback set
 * through setDefaultImpl.
 */
package dmservice.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.Parcelable;

public abstract class TelephonyStub extends Binder implements ITelephony
{
    public TelephonyStub() {
        this.attachInterface(this, "com.drametix.dmservice.ITelephonyAidl");
    }

    /**
     * Null in gives null out; a local object is returned only when it both carries this descriptor
     * and implements ITelephony.
     */
    public static ITelephony asInterface(android.os.IBinder binder) {
        if(binder == null) {
            return null;
        }

        android.os.IInterface iin = binder.queryLocalInterface("com.drametix.dmservice.ITelephonyAidl");
        if(iin != null && iin instanceof ITelephony) {
            return ((ITelephony)iin);
        }

        TelephonyProxy proxy = new TelephonyProxy();
        proxy.remote = binder;
        return proxy;
    }

    public static ITelephony getDefaultImpl() {
        return TelephonyProxy.defaultImpl;
    }

    /**
     * A registration after a successful one throws IllegalStateException; null is refused with
     * false and does not occupy the slot.
     */
    public static boolean setDefaultImpl(ITelephony telephony) {
        if(TelephonyProxy.defaultImpl != null) {
            throw new IllegalStateException("setDefaultImpl() called twice");
        }

        if(telephony != null) {
            TelephonyProxy.defaultImpl = telephony;
            return true;
        }

        return false;
    }

    @Override
    public android.os.IBinder asBinder() {
        return this;
    }

    @Override
    public abstract Bundle deleteESimSubscriptionByName(String subscriptionName);

    @Override
    public abstract Bundle downloadESimSubscription(String lpaPw, boolean enableSub);

    @Override
    public abstract Bundle getEID();

    @Override
    public abstract Bundle getNetworkDataUsage();

    @Override
    public abstract Bundle getSubscriptionInfo();

    @Override
    public abstract Bundle isSimCardExist();

    @Override
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException {
        Bundle result;
        int noResult = 0;
        switch(code) {
            case 1:
                // The token check throws SecurityException on a mismatch before isSimCardExist
                // runs.
                data.enforceInterface("com.drametix.dmservice.ITelephonyAidl");
                result = this.isSimCardExist();
                reply.writeNoException();
                if(result != null) {
                    reply.writeInt(1);
                    result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                }
                else {
                    reply.writeInt(noResult);
                }

                return true;
            case 2:
                data.enforceInterface("com.drametix.dmservice.ITelephonyAidl");
                result = this.getNetworkDataUsage();
                reply.writeNoException();
                if(result != null) {
                    reply.writeInt(1);
                    result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                }
                else {
                    reply.writeInt(noResult);
                }

                return true;
            case 3:
                data.enforceInterface("com.drametix.dmservice.ITelephonyAidl");
                // Arguments are read in order, string then int; the boolean travels as an int, so
                // 1 or any nonzero value becomes true and 0 becomes false.
                result = this.downloadESimSubscription(data.readString(), data.readInt() != 0);
                reply.writeNoException();
                if(result != null) {
                    reply.writeInt(1);
                    result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                }
                else {
                    reply.writeInt(noResult);
                }

                return true;
            case 4:
                data.enforceInterface("com.drametix.dmservice.ITelephonyAidl");
                // Codes 4 and 5 both take one subscription name, so only the code decides whether
                // the subscription is deleted or switched to.
                result = this.deleteESimSubscriptionByName(data.readString());
                reply.writeNoException();
                if(result != null) {
                    reply.writeInt(1);
                    result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                }
                else {
                    reply.writeInt(noResult);
                }

                return true;
            case 5:
                data.enforceInterface("com.drametix.dmservice.ITelephonyAidl");
                result = this.switchESimByName(data.readString());
                reply.writeNoException();
                if(result != null) {
                    reply.writeInt(1);
                    result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                }
                else {
                    reply.writeInt(noResult);
                }

                return true;
            case 6:
                data.enforceInterface("com.drametix.dmservice.ITelephonyAidl");
                result = this.getEID();
                reply.writeNoException();
                if(result != null) {
                    reply.writeInt(1);
                    result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                }
                else {
                    reply.writeInt(noResult);
                }

                return true;
            case 7:
                data.enforceInterface("com.drametix.dmservice.ITelephonyAidl");
                result = this.getSubscriptionInfo();
                reply.writeNoException();
                if(result != null) {
                    reply.writeInt(1);
                    result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                }
                else {
                    reply.writeInt(noResult);
                }

                return true;
            // Answers with the descriptor without a token check, letting a caller learn which
            // interface this binder serves.
            case INTERFACE_TRANSACTION:
                reply.writeString("com.drametix.dmservice.ITelephonyAidl");
                return true;
        }

        // Other codes go to the Binder base class, which returns false for any code it does not
        // handle.
        return super.onTransact(code, data, reply, flags);
    }

    @Override
    public abstract Bundle switchESimByName(String subscriptionName);
}
