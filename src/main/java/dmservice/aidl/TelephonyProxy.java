/*
 * Sends SIM and eSIM queries and commands to a remote object over binder. Each method writes the
 * interface token and its arguments into a pooled parcel and calls transact with its own code from
 * 1 to 7. It then reads back an exception marker followed by 1 and a Bundle, or 0 for null. When
 * transact returns false and TelephonyStub holds a fallback, the call goes to that fallback
 * instead. Both parcels are recycled in a finally block on every path, and remote must be set
 * before any call.
 */
package dmservice.aidl;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class TelephonyProxy implements ITelephony {
    /**
     * Static, so one value serves every instance; this class reaches a fallback only through
     * TelephonyStub.getDefaultImpl.
     */
    public static ITelephony defaultImpl;
    /**
     * Binder all calls go through; asBinder returns it, and a null value makes every call fail.
     */
    public IBinder remote;

    @Override
    public Bundle switchESimByName(String name) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.drametix.dmservice.ITelephonyAidl");
            data.writeString(name);
            // The fallback is used only when the receiver rejects the code and one is present;
            // otherwise the reply is read even after a false return.
            if (this.remote.transact(5, data, reply, 0) || TelephonyStub.getDefaultImpl() == null) {
                reply.readException();
                return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
            }
            return TelephonyStub.getDefaultImpl().switchESimByName(name);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 4; the name is sent as given.
     */
    @Override
    public Bundle deleteESimSubscriptionByName(String name) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.drametix.dmservice.ITelephonyAidl");
            data.writeString(name);
            if (this.remote.transact(4, data, reply, 0) || TelephonyStub.getDefaultImpl() == null) {
                reply.readException();
                return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
            }
            return TelephonyStub.getDefaultImpl().deleteESimSubscriptionByName(name);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    /**
     * Must match the token written in each call, which the receiving side checks.
     */
    public String getInterfaceDescriptor() {
        return "com.drametix.dmservice.ITelephonyAidl";
    }

    @Override
    public Bundle isSimCardExist() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.drametix.dmservice.ITelephonyAidl");
            if (this.remote.transact(1, data, reply, 0) || TelephonyStub.getDefaultImpl() == null) {
                reply.readException();
                return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
            }
            return TelephonyStub.getDefaultImpl().isSimCardExist();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 2; only the token is written.
     */
    @Override
    public Bundle getNetworkDataUsage() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.drametix.dmservice.ITelephonyAidl");
            if (this.remote.transact(2, data, reply, 0) || TelephonyStub.getDefaultImpl() == null) {
                reply.readException();
                return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
            }
            return TelephonyStub.getDefaultImpl().getNetworkDataUsage();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 3; the string goes first and the flag second as 1 or 0, and the receiver must read them
     * in that order.
     */
    @Override
    public Bundle downloadESimSubscription(String subscription, boolean enabled) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.drametix.dmservice.ITelephonyAidl");
            data.writeString(subscription);
            data.writeInt(enabled ? 1 : 0);
            if (this.remote.transact(3, data, reply, 0) || TelephonyStub.getDefaultImpl() == null) {
                reply.readException();
                return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
            }
            return TelephonyStub.getDefaultImpl().downloadESimSubscription(subscription, enabled);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 6; only the token is written.
     */
    @Override
    public Bundle getEID() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.drametix.dmservice.ITelephonyAidl");
            if (this.remote.transact(6, data, reply, 0) || TelephonyStub.getDefaultImpl() == null) {
                reply.readException();
                return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
            }
            return TelephonyStub.getDefaultImpl().getEID();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 7; only the token is written.
     */
    @Override
    public Bundle getSubscriptionInfo() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.drametix.dmservice.ITelephonyAidl");
            if (this.remote.transact(7, data, reply, 0) || TelephonyStub.getDefaultImpl() == null) {
                reply.readException();
                return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
            }
            return TelephonyStub.getDefaultImpl().getSubscriptionInfo();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
