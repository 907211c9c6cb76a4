/*
 * Forwards clock and time-zone calls to a remote object over binder. Each method obtains a request
 * parcel and a reply parcel, writes the interface token and any argument, and calls transact with
 * a fixed code from 1 to 13; those codes must match what the receiving side switches on. When
 * transact returns true, or ClockCtrlStub reports no fallback, the reply is read as an exception
 * marker followed by 1 and a Bundle, or 0 for null. Otherwise the call goes to ClockCtrlStub's
 * fallback. The remote field must be set first, since every method dereferences it.
 */
package dmservice.aidl;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ClockCtrlProxy implements IClockCtrl {
    /**
     * Static, so one value is shared by every instance; this class itself never reads or writes
     * it.
     */
    public static IClockCtrl defaultImpl;
    /**
     * Target of every transact. asBinder returns it, so the proxy is identified by the remote
     * binder rather than by itself.
     */
    public IBinder remote;

    /**
     * Code 5; the date string is sent as given, null included.
     */
    @Override
    public Bundle setManualDate(String date) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.drametix.dmservice.IClockCtrlAidl");
            data.writeString(date);
            // transact returns false when the receiver does not handle the code. Only then, and
            // only with a fallback present, is the reply skipped in favour of the fallback; with
            // no fallback, a false return still goes on to read the reply.
            if (this.remote.transact(5, data, reply, 0) || ClockCtrlStub.getDefaultImpl() == null) {
                // Rethrows any exception the remote side wrote. It must come before readInt,
                // because the marker sits ahead of the null flag.
                reply.readException();
                // For example, a reply of 0, 1 and a Bundle returns that Bundle, while a reply of
                // 0 and 0 returns null.
                return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
            }
            return ClockCtrlStub.getDefaultImpl().setManualDate(date);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 6; the time string is sent as given.
     */
    @Override
    public Bundle setManualTime(String time) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.drametix.dmservice.IClockCtrlAidl");
            data.writeString(time);
            if (this.remote.transact(6, data, reply, 0) || ClockCtrlStub.getDefaultImpl() == null) {
                reply.readException();
                return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
            }
            return ClockCtrlStub.getDefaultImpl().setManualTime(time);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 7; only the token is written.
     */
    @Override
    public Bundle getManualTime() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.drametix.dmservice.IClockCtrlAidl");
            if (this.remote.transact(7, data, reply, 0) || ClockCtrlStub.getDefaultImpl() == null) {
                reply.readException();
                return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
            }
            return ClockCtrlStub.getDefaultImpl().getManualTime();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 8; the int is sent unchecked.
     */
    @Override
    public Bundle setTimeZoneMode(int mode) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.drametix.dmservice.IClockCtrlAidl");
            data.writeInt(mode);
            if (this.remote.transact(8, data, reply, 0) || ClockCtrlStub.getDefaultImpl() == null) {
                reply.readException();
                return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
            }
            return ClockCtrlStub.getDefaultImpl().setTimeZoneMode(mode);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 9; only the token is written.
     */
    @Override
    public Bundle getTimeZoneMode() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.drametix.dmservice.IClockCtrlAidl");
            if (this.remote.transact(9, data, reply, 0) || ClockCtrlStub.getDefaultImpl() == null) {
                reply.readException();
                return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
            }
            return ClockCtrlStub.getDefaultImpl().getTimeZoneMode();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 10; the zone string is sent as given.
     */
    @Override
    public Bundle setTimeZone(String timeZone) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.drametix.dmservice.IClockCtrlAidl");
            data.writeString(timeZone);
            if (this.remote.transact(10, data, reply, 0) || ClockCtrlStub.getDefaultImpl() == null) {
                reply.readException();
                return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
            }
            return ClockCtrlStub.getDefaultImpl().setTimeZone(timeZone);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 11; only the token is written.
     */
    @Override
    public Bundle getTimeZone() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.drametix.dmservice.IClockCtrlAidl");
            if (this.remote.transact(11, data, reply, 0) || ClockCtrlStub.getDefaultImpl() == null) {
                reply.readException();
                return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
            }
            return ClockCtrlStub.getDefaultImpl().getTimeZone();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 12; the int is sent unchecked.
     */
    @Override
    public Bundle setTimeFormat(int format) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.drametix.dmservice.IClockCtrlAidl");
            data.writeInt(format);
            if (this.remote.transact(12, data, reply, 0) || ClockCtrlStub.getDefaultImpl() == null) {
                reply.readException();
                return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
            }
            return ClockCtrlStub.getDefaultImpl().setTimeFormat(format);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 13; only the token is written.
     */
    @Override
    public Bundle getTimeFormat() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.drametix.dmservice.IClockCtrlAidl");
            if (this.remote.transact(13, data, reply, 0) || ClockCtrlStub.getDefaultImpl() == null) {
                reply.readException();
                return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
            }
            return ClockCtrlStub.getDefaultImpl().getTimeFormat();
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
     * Must stay equal to the token string written in each call, since the receiving side checks
     * that token.
     */
    public String getInterfaceDescriptor() {
        return "com.drametix.dmservice.IClockCtrlAidl";
    }

    /**
     * Code 2; the server string is sent as given.
     */
    @Override
    public Bundle setNTPServer(String server) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.drametix.dmservice.IClockCtrlAidl");
            data.writeString(server);
            if (this.remote.transact(2, data, reply, 0) || ClockCtrlStub.getDefaultImpl() == null) {
                reply.readException();
                return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
            }
            return ClockCtrlStub.getDefaultImpl().setNTPServer(server);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 1; only the token is written.
     */
    @Override
    public Bundle getNTPServer() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.drametix.dmservice.IClockCtrlAidl");
            if (this.remote.transact(1, data, reply, 0) || ClockCtrlStub.getDefaultImpl() == null) {
                reply.readException();
                return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
            }
            return ClockCtrlStub.getDefaultImpl().getNTPServer();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 3; the int is sent unchecked.
     */
    @Override
    public Bundle setTimeMode(int mode) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.drametix.dmservice.IClockCtrlAidl");
            data.writeInt(mode);
            if (this.remote.transact(3, data, reply, 0) || ClockCtrlStub.getDefaultImpl() == null) {
                reply.readException();
                return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
            }
            return ClockCtrlStub.getDefaultImpl().setTimeMode(mode);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 4; only the token is written.
     */
    @Override
    public Bundle getTimeMode() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.drametix.dmservice.IClockCtrlAidl");
            if (this.remote.transact(4, data, reply, 0) || ClockCtrlStub.getDefaultImpl() == null) {
                reply.readException();
                return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
            }
            return ClockCtrlStub.getDefaultImpl().getTimeMode();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
