/*
 * Serves the clock-control interface on the Binder side. A concrete subclass supplies the thirteen
 * Bundle-returning operations, and onTransact turns each incoming transaction code into a call to
 * one of them, then writes the result into the reply parcel. The constructor registers the object
 * under the descriptor string. As a result, asInterface returns the object itself for a binder in
 * the same process, and wraps any other binder in a ClockCtrlProxy. getDefaultImpl and
 * setDefaultImpl read and write one static fallback held in ClockCtrlProxy.defaultImpl, which is
 * shared by the whole process.
 */
package dmservice.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.Parcelable;

public abstract class ClockCtrlStub extends Binder implements IClockCtrl
{
    /**
     * Attaching the descriptor makes queryLocalInterface on this binder return this instance,
     * which is what lets asInterface skip the proxy for callers in the same process.
     */
    public ClockCtrlStub() {
        this.attachInterface(this, "com.drametix.dmservice.IClockCtrlAidl");
    }

    /**
     * Returns null for a null binder, and the local object when it carries this descriptor and
     * implements IClockCtrl. Otherwise it returns a ClockCtrlProxy whose remote field points at
     * the binder. A new proxy is built on every call, so two calls with the same remote binder
     * give two distinct wrappers.
     */
    public static IClockCtrl asInterface(android.os.IBinder binder) {
        if(binder == null) {
            return null;
        }

        android.os.IInterface iin = binder.queryLocalInterface("com.drametix.dmservice.IClockCtrlAidl");
        // The instanceof check sends a local object that is registered under this descriptor but
        // implements some other interface down the proxy path instead of failing the cast.
        if(iin != null && iin instanceof IClockCtrl) {
            return ((IClockCtrl)iin);
        }

        ClockCtrlProxy proxy = new ClockCtrlProxy();
        proxy.remote = binder;
        return proxy;
    }

    /**
     * Returns null until setDefaultImpl has stored a non-null value.
     */
    public static IClockCtrl getDefaultImpl() {
        return ClockCtrlProxy.defaultImpl;
    }

    /**
     * Stores the process-wide fallback at most once: a call after a successful store throws
     * IllegalStateException. Passing null stores nothing and returns false, so a later non-null
     * call can still succeed.
     */
    public static boolean setDefaultImpl(IClockCtrl clockCtrl) {
        if(ClockCtrlProxy.defaultImpl != null) {
            throw new IllegalStateException("setDefaultImpl() called twice");
        }

        if(clockCtrl != null) {
            ClockCtrlProxy.defaultImpl = clockCtrl;
            return true;
        }

        return false;
    }

    @Override
    public android.os.IBinder asBinder() {
        return this;
    }

    @Override
    public abstract Bundle getManualTime();

    @Override
    public abstract Bundle getNTPServer();

    @Override
    public abstract Bundle getTimeFormat();

    @Override
    public abstract Bundle getTimeMode();

    @Override
    public abstract Bundle getTimeZone();

    @Override
    public abstract Bundle getTimeZoneMode();

    @Override
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException {
        Bundle result;
        // Written as the flag when a method returns null, telling the reader that no Bundle
        // follows.
        int noResult = 0;
        switch(code) {
            case 1:
                // enforceInterface throws SecurityException when the token at the head of data
                // does not match this descriptor, so a mismatched caller never reaches
                // getNTPServer.
                data.enforceInterface("com.drametix.dmservice.IClockCtrlAidl");
                result = this.getNTPServer();
                // The no-exception header must come before the flag and Bundle, because the
                // reading side consumes it first.
                reply.writeNoException();
                if(result != null) {
                    reply.writeInt(1);
                    // PARCELABLE_WRITE_RETURN_VALUE marks the Bundle as a method return value
                    // rather than an argument.
                    result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                }
                else {
                    reply.writeInt(noResult);
                }

                return true;
            case 2:
                data.enforceInterface("com.drametix.dmservice.IClockCtrlAidl");
                // Exactly one string is read after the token, so the sender must write one string
                // for code 2.
                result = this.setNTPServer(data.readString());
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
                data.enforceInterface("com.drametix.dmservice.IClockCtrlAidl");
                // The raw int goes to setTimeMode with no range check here; any limit on valid
                // modes is up to the subclass.
                result = this.setTimeMode(data.readInt());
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
                data.enforceInterface("com.drametix.dmservice.IClockCtrlAidl");
                result = this.getTimeMode();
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
                data.enforceInterface("com.drametix.dmservice.IClockCtrlAidl");
                // Codes 5 and 6 both read one string and differ only in which setter receives it,
                // so numbering them differently on the two sides would send a date to
                // setManualTime.
                result = this.setManualDate(data.readString());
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
                data.enforceInterface("com.drametix.dmservice.IClockCtrlAidl");
                result = this.setManualTime(data.readString());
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
                data.enforceInterface("com.drametix.dmservice.IClockCtrlAidl");
                result = this.getManualTime();
                reply.writeNoException();
                if(result != null) {
                    reply.writeInt(1);
                    result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                }
                else {
                    reply.writeInt(noResult);
                }

                return true;
            case 8:
                data.enforceInterface("com.drametix.dmservice.IClockCtrlAidl");
                // Like code 3, this reads one int; code 12 does the same for setTimeFormat.
                result = this.setTimeZoneMode(data.readInt());
                reply.writeNoException();
                if(result != null) {
                    reply.writeInt(1);
                    result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                }
                else {
                    reply.writeInt(noResult);
                }

                return true;
            case 9:
                data.enforceInterface("com.drametix.dmservice.IClockCtrlAidl");
                result = this.getTimeZoneMode();
                reply.writeNoException();
                if(result != null) {
                    reply.writeInt(1);
                    result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                }
                else {
                    reply.writeInt(noResult);
                }

                return true;
            case 10:
                data.enforceInterface("com.drametix.dmservice.IClockCtrlAidl");
                // The string reaches setTimeZone unchanged; a null string written by the sender
                // arrives as null.
                result = this.setTimeZone(data.readString());
                reply.writeNoException();
                if(result != null) {
                    reply.writeInt(1);
                    result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                }
                else {
                    reply.writeInt(noResult);
                }

                return true;
            case 11:
                data.enforceInterface("com.drametix.dmservice.IClockCtrlAidl");
                result = this.getTimeZone();
                reply.writeNoException();
                if(result != null) {
                    reply.writeInt(1);
                    result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                }
                else {
                    reply.writeInt(noResult);
                }

                return true;
            case 12:
                data.enforceInterface("com.drametix.dmservice.IClockCtrlAidl");
                result = this.setTimeFormat(data.readInt());
                reply.writeNoException();
                if(result != null) {
                    reply.writeInt(1);
                    result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                }
                else {
                    reply.writeInt(noResult);
                }

                return true;
            case 13:
                data.enforceInterface("com.drametix.dmservice.IClockCtrlAidl");
                result = this.getTimeFormat();
                reply.writeNoException();
                if(result != null) {
                    reply.writeInt(1);
                    result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                }
                else {
                    reply.writeInt(noResult);
                }

                return true;
            // This answers with the descriptor and skips enforceInterface.
            case INTERFACE_TRANSACTION:
                reply.writeString("com.drametix.dmservice.IClockCtrlAidl");
                return true;
        }

        // Codes not in the switch, such as 0 or 14, go to the Binder base class, which returns
        // false for any code it does not handle.
        return super.onTransact(code, data, reply, flags);
    }

    /**
     * Setters return a Bundle rather than void so each can report an outcome; returning null is
     * allowed and reaches the caller as flag 0.
     */
    @Override
    public abstract Bundle setManualDate(String newDate);

    @Override
    public abstract Bundle setManualTime(String newTime);

    @Override
    public abstract Bundle setNTPServer(String NTPServer);

    @Override
    public abstract Bundle setTimeFormat(int format);

    @Override
    public abstract Bundle setTimeMode(int mode);

    @Override
    public abstract Bundle setTimeZone(String newTimeZoneId);

    @Override
    public abstract Bundle setTimeZoneMode(int mode);
}
