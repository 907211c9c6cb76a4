/*
 * Defines a Binder interface for managing programmable key mappings and settings, in which each
 * call returns a Bundle or null. Stub runs on the serving side: onTransact checks the interface
 * token, reads the arguments from the incoming Parcel in a fixed order, calls the matching
 * abstract method and writes the result back. Proxy runs on the calling side: it writes the same
 * arguments in the same order, sends them under a numeric transaction code and reads the Bundle
 * back. Both sides share the descriptor and the codes, and a process-wide fallback implementation
 * may be installed once.
 */
package com.drametix.api;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Each method returns a Bundle result or null, and declares RemoteException because the call may
 * cross into another process.
 */
public interface IProgrammableKeyAidl extends IInterface {

    Bundle importSettings(String path) throws RemoteException;

    Bundle exportSettings(String path) throws RemoteException;

    Bundle resetSettings() throws RemoteException;

    /**
     * Arguments cross the wire in this order, and each of the three Bundles travels behind a 1 or
     * 0 presence flag, so any of them may be null.
     */
    Bundle setKeymapping(String keyName, String keyCode, boolean wakeup,
                         String downAction, Bundle downParams, String upAction,
                         Bundle upParams, Bundle startActivityParams) throws RemoteException;

    Bundle getKeymapping(String keyName) throws RemoteException;

    Bundle resetKeymapping(String keyName) throws RemoteException;

    /**
     * The flag crosses as an int, 1 for true and 0 for false.
     */
    Bundle enableKeymapping(boolean enabled) throws RemoteException;

    Bundle getDefaultKeyCode(String keyId) throws RemoteException;

    Bundle getKeymappingEnabled() throws RemoteException;

    /**
     * Serving-side base: a subclass implements the interface methods, and this class turns
     * incoming transactions into calls on them.
     */
    abstract class Stub extends Binder implements IProgrammableKeyAidl {

        /**
         * Every proxy call writes this string as its interface token and the stub checks it, so
         * both sides must use the identical string.
         */
        private static final String DESCRIPTOR = "com.drametix.api.IProgrammableKeyAidl";

        /**
         * The codes start at 1, the first value Binder leaves for user calls. Stub and proxy both
         * switch on these numbers, so renumbering only one side would send calls to the wrong
         * method.
         */
        static final int TRANSACTION_importSettings     = 1;
        static final int TRANSACTION_exportSettings     = 2;
        static final int TRANSACTION_resetSettings      = 3;
        static final int TRANSACTION_setKeymapping      = 4;
        static final int TRANSACTION_getKeymapping      = 5;
        static final int TRANSACTION_resetKeymapping    = 6;
        static final int TRANSACTION_enableKeymapping   = 7;
        static final int TRANSACTION_getDefaultKeyCode  = 8;
        static final int TRANSACTION_getKeymappingEnabled = 9;

        /** Construct the stub and mark it as providing this interface. */
        public Stub() {
            // Registering itself under the descriptor lets queryLocalInterface find this object
            // when the caller is in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Casts an {@link IBinder} into an {@link IProgrammableKeyAidl} instance,
         * using a proxy when the binder is not local.
         */
        public static IProgrammableKeyAidl asInterface(IBinder binder) {
            // A null binder gives null rather than a proxy.
            if (binder == null) {
                return null;
            }
            // An in-process binder hands back the real object here, so calls skip parceling
            // entirely.
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IProgrammableKeyAidl) {
                return (IProgrammableKeyAidl) iin;
            }
            // Otherwise the binder belongs to another process, and a Proxy marshals each call over
            // it.
            return new Proxy(binder);
        }

        public static IProgrammableKeyAidl getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Installs the fallback that every Proxy uses when transact reports an unhandled code. It
         * can be set only once: a second call throws even with a null argument, while null on the
         * first call leaves the fallback unset and returns false.
         */
        public static boolean setDefaultImpl(IProgrammableKeyAidl impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        @Override
        public IBinder asBinder() {
            // The stub is itself the Binder object.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // Answered with the descriptor alone and no interface check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Every case follows the same steps: check the token, read the arguments, call the
            // method, mark success, then write the result.
            switch (code) {
                case TRANSACTION_importSettings:
                    // A parcel whose token is not this descriptor is rejected with an exception
                    // before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    Bundle b1 = this.importSettings(data.readString());
                    // Written before the result, so the proxy's readException finds no error and
                    // goes on to read the Bundle.
                    reply.writeNoException();
                    // A leading 1 or 0 tells the reader whether a Bundle follows.
                    if (b1 != null) { reply.writeInt(1); b1.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE); }
                    else reply.writeInt(0);
                    return true;

                case TRANSACTION_exportSettings:
                    data.enforceInterface(DESCRIPTOR);
                    Bundle b2 = this.exportSettings(data.readString());
                    reply.writeNoException();
                    if (b2 != null) { reply.writeInt(1); b2.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE); }
                    else reply.writeInt(0);
                    return true;

                case TRANSACTION_resetSettings:
                    data.enforceInterface(DESCRIPTOR);
                    Bundle b3 = this.resetSettings();
                    reply.writeNoException();
                    if (b3 != null) { reply.writeInt(1); b3.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE); }
                    else reply.writeInt(0);
                    return true;

                // The reads must mirror the Proxy's writes exactly: key name, key code, wakeup
                // flag, down action, flagged down params, up action, flagged up params, flagged
                // start-activity params. Reading one field out of order shifts every field after
                // it.
                case TRANSACTION_setKeymapping:
                    data.enforceInterface(DESCRIPTOR);
                    String keyName = data.readString();
                    String keyCode = data.readString();
                    // Booleans travel as ints, and any nonzero value counts as true.
                    boolean wakeup = data.readInt() != 0;
                    String downAction = data.readString();
                    // A 0 flag means no Bundle was sent and the parameter becomes null; a 1 means
                    // Bundle data follows.
                    Bundle downParams = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    String upAction = data.readString();
                    Bundle upParams = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    Bundle startActivityParams = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    // The three Bundle values are passed on as read and may each be null.
                    Bundle rb = this.setKeymapping(keyName, keyCode, wakeup, downAction, downParams, upAction, upParams, startActivityParams);
                    reply.writeNoException();
                    if (rb != null) { reply.writeInt(1); rb.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE); }
                    else reply.writeInt(0);
                    return true;

                case TRANSACTION_getKeymapping:
                    data.enforceInterface(DESCRIPTOR);
                    Bundle b5 = this.getKeymapping(data.readString());
                    reply.writeNoException();
                    if (b5 != null) { reply.writeInt(1); b5.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE); }
                    else reply.writeInt(0);
                    return true;

                case TRANSACTION_resetKeymapping:
                    data.enforceInterface(DESCRIPTOR);
                    Bundle b6 = this.resetKeymapping(data.readString());
                    reply.writeNoException();
                    if (b6 != null) { reply.writeInt(1); b6.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE); }
                    else reply.writeInt(0);
                    return true;

                case TRANSACTION_enableKeymapping:
                    data.enforceInterface(DESCRIPTOR);
                    // Same int-to-boolean rule as the wakeup flag: 0 is false, anything else is
                    // true.
                    boolean enabled = data.readInt() != 0;
                    Bundle b7 = this.enableKeymapping(enabled);
                    reply.writeNoException();
                    if (b7 != null) { reply.writeInt(1); b7.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE); }
                    else reply.writeInt(0);
                    return true;

                case TRANSACTION_getDefaultKeyCode:
                    data.enforceInterface(DESCRIPTOR);
                    Bundle b8 = this.getDefaultKeyCode(data.readString());
                    reply.writeNoException();
                    if (b8 != null) { reply.writeInt(1); b8.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE); }
                    else reply.writeInt(0);
                    return true;

                case TRANSACTION_getKeymappingEnabled:
                    data.enforceInterface(DESCRIPTOR);
                    Bundle b9 = this.getKeymappingEnabled();
                    reply.writeNoException();
                    if (b9 != null) { reply.writeInt(1); b9.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE); }
                    else reply.writeInt(0);
                    return true;

                default:
                    // Codes outside the switch go to Binder's own handling, which serves its
                    // built-in codes and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Proxy to the remote {@link IProgrammableKeyAidl} service.
         */
        public static class Proxy implements IProgrammableKeyAidl {

            /**
             * The binder every call is sent through, which asBinder also returns.
             */
            private IBinder mRemote;
            /**
             * Static and shared by all proxies, so a fallback set through Stub.setDefaultImpl
             * applies to the whole process.
             */
            public static IProgrammableKeyAidl sDefaultImpl;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public Bundle importSettings(String path) throws RemoteException {
                // Both parcels come from Android's pool and are recycled in the finally block on
                // every path, including the fallback return and thrown exceptions.
                Parcel data  = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // Must come before the arguments, because the stub's enforceInterface checks
                    // it first.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(path);
                    // transact returns false when the remote did not handle the code. Only in that
                    // case, and only with a fallback installed, is the call repeated on the
                    // fallback with the same arguments; otherwise the reply is read as usual.
                    if (!mRemote.transact(Stub.TRANSACTION_importSettings, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().importSettings(path);
                    }
                    // Rethrows any exception the stub reported in the reply, before the result is
                    // read.
                    reply.readException();
                    // Reads the presence flag: 0 gives null, and 1 means a Bundle follows in the
                    // reply.
                    return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Bundle exportSettings(String path) throws RemoteException {
                Parcel data  = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(path);
                    if (!mRemote.transact(Stub.TRANSACTION_exportSettings, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().exportSettings(path);
                    }
                    reply.readException();
                    return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Bundle resetSettings() throws RemoteException {
                Parcel data  = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // No arguments follow the token for this call.
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!mRemote.transact(Stub.TRANSACTION_resetSettings, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().resetSettings();
                    }
                    reply.readException();
                    return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Bundle setKeymapping(String keyName, String keyCode,
                                        boolean wakeup, String downAction,
                                        Bundle downParams, String upAction,
                                        Bundle upParams, Bundle startActivityParams) throws RemoteException {
                Parcel data  = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(keyName);
                    data.writeString(keyCode);
                    data.writeInt(wakeup ? 1 : 0);
                    data.writeString(downAction);
                    // Flag 0 is used here because these are call arguments, unlike the
                    // return-value flag the stub uses for results.
                    if (downParams != null) { data.writeInt(1); downParams.writeToParcel(data, 0); }
                    else data.writeInt(0);
                    data.writeString(upAction);
                    if (upParams != null) { data.writeInt(1); upParams.writeToParcel(data, 0); }
                    else data.writeInt(0);
                    // The start-activity params go last, with no action string before them,
                    // matching the stub's read order.
                    if (startActivityParams != null) { data.writeInt(1); startActivityParams.writeToParcel(data, 0); }
                    else data.writeInt(0);
                    if (!mRemote.transact(Stub.TRANSACTION_setKeymapping, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        // The fallback receives the original Java arguments, not the parceled
                        // copies.
                        return Stub.getDefaultImpl().setKeymapping(keyName, keyCode,
                                wakeup, downAction, downParams, upAction, upParams, startActivityParams);
                    }
                    reply.readException();
                    return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Bundle getKeymapping(String keyName) throws RemoteException {
                Parcel data  = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(keyName);
                    if (!mRemote.transact(Stub.TRANSACTION_getKeymapping, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getKeymapping(keyName);
                    }
                    reply.readException();
                    return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Bundle resetKeymapping(String keyName) throws RemoteException {
                Parcel data  = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(keyName);
                    if (!mRemote.transact(Stub.TRANSACTION_resetKeymapping, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().resetKeymapping(keyName);
                    }
                    reply.readException();
                    return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Bundle enableKeymapping(boolean enable) throws RemoteException {
                Parcel data  = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Written as 1 or 0, which the stub turns back into a boolean with a nonzero
                    // test.
                    data.writeInt(enable ? 1 : 0);
                    if (!mRemote.transact(Stub.TRANSACTION_enableKeymapping, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().enableKeymapping(enable);
                    }
                    reply.readException();
                    return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Bundle getDefaultKeyCode(String keyCode) throws RemoteException {
                Parcel data  = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Only the argument's position on the wire matters, so its name need not match
                    // the interface's keyId.
                    data.writeString(keyCode);
                    if (!mRemote.transact(Stub.TRANSACTION_getDefaultKeyCode, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getDefaultKeyCode(keyCode);
                    }
                    reply.readException();
                    return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Bundle getKeymappingEnabled() throws RemoteException {
                Parcel data  = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // As in resetSettings, only the token is sent.
                    if (!mRemote.transact(Stub.TRANSACTION_getKeymappingEnabled, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getKeymappingEnabled();
                    }
                    reply.readException();
                    return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Implementation that returns null from every method.
     */
    class Default implements IProgrammableKeyAidl {

        @Override public Bundle importSettings(String path)             { return null; }
        @Override public Bundle exportSettings(String path)             { return null; }
        @Override public Bundle resetSettings()                         { return null; }
        /**
         * The parameter names differ from the interface's; only their types and order bind this
         * override.
         */
        @Override public Bundle setKeymapping(String mappingName, String keyCode,
                                               boolean shiftPressed, String modifier,
                                               Bundle remoteKP, String targetApp,
                                               Bundle settingKP, Bundle bundle) { return null; }
        @Override public Bundle getKeymapping(String keyCode)           { return null; }
        @Override public Bundle resetKeymapping(String keyCode)          { return null; }
        @Override public Bundle enableKeymapping(boolean enable)        { return null; }
        @Override public Bundle getDefaultKeyCode(String keyCode)        { return null; }
        @Override public Bundle getKeymappingEnabled()                   { return null; }
        /**
         * Returns no binder, so this object has no Binder identity of its own.
         */
        @Override public IBinder asBinder()                            { return null; }
    }
}
